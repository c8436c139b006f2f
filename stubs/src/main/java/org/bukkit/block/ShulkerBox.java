package org.bukkit.block;

/** Stand-in for Paper's ShulkerBox state. */
public interface ShulkerBox extends Container {
}
