package org.bukkit.block;

/** Stand-in for Paper's Chest state. */
public interface Chest extends Container {
}
