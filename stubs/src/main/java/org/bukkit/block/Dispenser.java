package org.bukkit.block;

/** Stand-in for Paper's Dispenser state. */
public interface Dispenser extends Container {
}
