package org.bukkit.block;

/** Stand-in for Paper's Barrel state. */
public interface Barrel extends Container {
}
