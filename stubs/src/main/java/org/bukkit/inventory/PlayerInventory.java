package org.bukkit.inventory;

/** Stand-in for Paper's PlayerInventory: 36 storage slots. */
public class PlayerInventory extends Inventory {

  public PlayerInventory() {
    super(36);
  }
}
