package org.bukkit;

/** Stand-in for Paper's Material: the item and block types the tests and console use. */
public enum Material {
  STONE(64), DIRT(64), COBBLESTONE(64), DIAMOND(64), ENDER_PEARL(16), DIAMOND_SWORD(1),
  CHEST(64), TRAPPED_CHEST(64), BARREL(64), SHULKER_BOX(1), FURNACE(64), BLAST_FURNACE(64),
  SMOKER(64), BREWING_STAND(64), HOPPER(64), DROPPER(64), DISPENSER(64), CRAFTER(64);

  private final int maxStackSize;

  Material(int maxStackSize) {
    this.maxStackSize = maxStackSize;
  }

  /** How many of this type one stack holds. */
  public int getMaxStackSize() {
    return maxStackSize;
  }
}
