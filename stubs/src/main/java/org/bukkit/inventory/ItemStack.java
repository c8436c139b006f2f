package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;

/** Stand-in for Paper's ItemStack: a label plays the part of item meta. */
public class ItemStack implements Cloneable {

  private final Material type;
  private final String label;
  private int amount;

  public ItemStack(Material type, int amount) {
    this(type, amount, null);
  }

  /** Stand-in only: a stack whose item meta is the given label (none when null). */
  public ItemStack(Material type, int amount, String label) {
    this.type = type;
    this.amount = amount;
    this.label = label;
  }

  public Material getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getMaxStackSize() {
    return type.getMaxStackSize();
  }

  /** True for the same type and meta, whatever the amounts. */
  public boolean isSimilar(ItemStack other) {
    return other != null && type == other.type && Objects.equals(label, other.label);
  }

  @Override
  public ItemStack clone() {
    return new ItemStack(type, amount, label);
  }

  @Override
  public String toString() {
    return type + " x" + amount + (label == null ? "" : " " + label);
  }
}
