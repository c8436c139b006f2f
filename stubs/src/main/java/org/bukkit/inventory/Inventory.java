package org.bukkit.inventory;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.bukkit.entity.HumanEntity;

/** Stand-in for Paper's Inventory: slots that hold copies, as the server does. */
public class Inventory {

  private final ItemStack[] slots;

  public Inventory(int size) {
    this.slots = new ItemStack[size];
  }

  public boolean isEmpty() {
    return Arrays.stream(slots).allMatch(Objects::isNull);
  }

  /** A copy of each slot, null where it is empty. */
  public ItemStack[] getStorageContents() {
    return Arrays.stream(slots).map(item -> item == null ? null : item.clone())
        .toArray(ItemStack[]::new);
  }

  public void setItem(int index, ItemStack item) {
    slots[index] = item == null ? null : item.clone();
  }

  /** Nobody opens an inventory's window in the stand-in. */
  public List<HumanEntity> getViewers() {
    return List.of();
  }
}
