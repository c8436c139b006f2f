package org.bukkit.block;

/** Stand-in for Paper's Crafter state. */
public interface Crafter extends Container {
}
