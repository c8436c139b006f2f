/*
 * Declares only three of Paper's HumanEntity methods.
 */
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Paper's HumanEntity. */
public interface HumanEntity extends CommandSender {

  UUID getUniqueId();

  GameMode getGameMode();

  PlayerInventory getInventory();
}
