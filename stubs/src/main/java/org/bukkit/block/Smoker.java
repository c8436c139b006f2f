package org.bukkit.block;

/** Stand-in for Paper's Smoker state. */
public interface Smoker extends Furnace {
}
