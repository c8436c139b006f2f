package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in for Paper's Container state. */
public interface Container extends BlockState {

  /** The block's live inventory. */
  Inventory getInventory();
}
