package org.bukkit.block;

/** Stand-in for Paper's BrewingStand state. */
public interface BrewingStand extends Container {
}
