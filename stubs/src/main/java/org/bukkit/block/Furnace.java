package org.bukkit.block;

/** Stand-in for Paper's Furnace state. */
public interface Furnace extends Container {
}
