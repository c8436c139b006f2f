package org.bukkit.block;

/** Stand-in for Paper's BlockState. */
public interface BlockState {
}
