package org.bukkit.block;

/** Stand-in for Paper's Hopper state. */
public interface Hopper extends Container {
}
