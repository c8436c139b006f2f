package org.zalbenix.sift.command.impl;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.constant.Permissions;
import org.zalbenix.sift.service.ToggleStateProvider;

/**
 * Command handler for the /sifttoggle command.
 * <p>
 * Allows players to enable/disable quick-stack for themselves.
 * State is stored in a ConcurrentHashMap for thread-safety.
 * <p>
 * Usage: {@code /sifttoggle}
 * <p>
 * <b>Permission:</b> Requires {@code sift.use}
 * <p>
 * <b>API Design:</b>
 * <ul>
 *   <li>{@link #isSiftEnabled(UUID)} - Check if player has Sift enabled</li>
 *   <li>State stored in ConcurrentHashMap for thread-safety</li>
 * </ul>
 */
public final class ToggleCommand implements BasicCommand, ToggleStateProvider {

  /**
   * Map of player UUIDs to their disabled state.
   * Uses ConcurrentHashMap for thread-safe access.
   * Only disabled players are stored (enabled is default).
   */
  private final Map<UUID, Boolean> disabledPlayers;

  /**
   * Creates a new ToggleCommand instance.
   */
  public ToggleCommand() {
    // State is kept per instance and never persisted. After a restart every player starts with
    // quick-stack enabled.
    this.disabledPlayers = new ConcurrentHashMap<>();
  }

  @Override
  public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] args) {
    // The sender may be the console or another non-player source, so it is checked before any
    // cast.
    CommandSender sender = commandSourceStack.getSender();

    // Only players can toggle
    if (!(sender instanceof Player player)) {
      sender.sendMessage(
          Component.text("This command can only be used by players.", NamedTextColor.RED)
      );
      return;
    }

    // Check permission
    if (!player.hasPermission(Permissions.USE)) {
      // The permission check runs before the state is touched. A refused player keeps their
      // current setting.
      player.sendMessage(
          Component.text("You don't have permission to use this command.", NamedTextColor.RED)
      );
      return;
    }

    // Toggle state
    UUID playerId = player.getUniqueId();
    // A missing key means enabled. The map only ever holds true, so presence alone marks a
    // disabled player.
    boolean currentlyDisabled = disabledPlayers.getOrDefault(playerId, false);
    boolean nowDisabled = !currentlyDisabled;

    // First use: absent becomes put(true) and "disabled". Second use: remove and "enabled".
    if (nowDisabled) {
      disabledPlayers.put(playerId, true);
      player.sendMessage(
          Component.text("Quick-stack disabled.", NamedTextColor.YELLOW)
      );
    } else {
      // The entry is removed instead of storing false. This keeps the map limited to disabled
      // players, so it does not grow with everyone who toggled back.
      disabledPlayers.remove(playerId);
      player.sendMessage(
          Component.text("Quick-stack enabled.", NamedTextColor.GREEN)
      );
    }
  }

  /**
   * Checks if Sift is enabled for the specified player.
   * <p>
   * Default state is enabled (returns true) unless explicitly disabled.
   *
   * @param playerId the UUID of the player to check
   * @return true if Sift is enabled for the player
   * @see ToggleStateProvider#isSiftEnabled(UUID)
   */
  @Override
  public boolean isSiftEnabled(@NotNull UUID playerId) {
    // This is negated because the map records the disabled state. An unknown player id returns
    // true.
    return !disabledPlayers.getOrDefault(playerId, false);
  }

  /**
   * Checks if quick-stack is enabled for the specified player.
   * <p>
   * Default state is enabled (returns true) unless explicitly disabled.
   *
   * @param playerId the UUID of the player to check
   * @return true if quick-stack is enabled
   * @deprecated Use {@link #isSiftEnabled(UUID)} from {@link ToggleStateProvider} instead
   */
  @Deprecated
  public boolean isEnabled(@NotNull UUID playerId) {
    // Kept only as a delegate so both methods always agree.
    return isSiftEnabled(playerId);
  }
}
