package org.zalbenix.sift.command.impl;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.config.ConfigManager;
import org.zalbenix.sift.constant.Permissions;

/**
 * Command handler for the /siftreload command.
 * <p>
 * Re-reads {@code config.yml} through the {@link ConfigManager}.
 * <p>
 * Usage: {@code /siftreload}
 * <p>
 * <b>Permission:</b> Requires {@code sift.reload}; the console always has it.
 */
public final class ReloadCommand implements BasicCommand {

  private final ConfigManager configManager;

  /**
   * Creates a new ReloadCommand instance.
   *
   * @param configManager the manager that reloads the configuration (never null)
   */
  public ReloadCommand(@NotNull ConfigManager configManager) {
    this.configManager = Objects.requireNonNull(configManager, "configManager cannot be null");
  }

  @Override
  public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] args) {
    CommandSender sender = commandSourceStack.getSender();

    // A refused sender reloads nothing
    if (!sender.hasPermission(Permissions.RELOAD)) {
      sender.sendMessage(
          Component.text("You don't have permission to use this command.", NamedTextColor.RED)
      );
      return;
    }

    // reload() never fails: every invalid value is logged and falls back to its default
    configManager.reload();
    sender.sendMessage(Component.text("Sift configuration reloaded.", NamedTextColor.GREEN));
  }
}
