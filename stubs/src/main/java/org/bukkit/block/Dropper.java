package org.bukkit.block;

/** Stand-in for Paper's Dropper state. */
public interface Dropper extends Container {
}
