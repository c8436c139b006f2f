package org.bukkit.block;

/** Stand-in for Paper's BlastFurnace state. */
public interface BlastFurnace extends Furnace {
}
