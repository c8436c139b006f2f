/*
 * Holds one hand's interaction; cancellation is one plain flag here, while Paper's event derives
 * it from separate clicked-block and item-use results.
 */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/** Stand-in for Paper's PlayerInteractEvent: fired once for each hand that interacts. */
public class PlayerInteractEvent extends Event implements Cancellable {

  private final Player player;
  private final Action action;
  private final Block clickedBlock;
  private final EquipmentSlot hand;
  private boolean cancelled;

  public PlayerInteractEvent(Player player, Action action, Block clickedBlock, EquipmentSlot hand) {
    this.player = player;
    this.action = action;
    this.clickedBlock = clickedBlock;
    this.hand = hand;
  }

  public Player getPlayer() {
    return player;
  }

  public Action getAction() {
    return action;
  }

  public Block getClickedBlock() {
    return clickedBlock;
  }

  public EquipmentSlot getHand() {
    return hand;
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }

  @Override
  public void setCancelled(boolean cancel) {
    this.cancelled = cancel;
  }
}
