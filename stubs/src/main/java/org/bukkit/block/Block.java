package org.bukkit.block;

/** Stand-in for Paper's Block. */
public interface Block {

  BlockState getState();
}
