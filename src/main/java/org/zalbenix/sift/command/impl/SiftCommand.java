package org.zalbenix.sift.command.impl;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.plugin.configuration.PluginMeta;

import java.util.Arrays;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.config.ConfigManager;

/**
 * Command handler for the /sift command.
 * <p>
 * Holds the one instance of each subcommand, which {@code Sift} also registers under its own
 * label, so {@code /sift toggle} and {@code /sifttoggle} share the same state.
 * <p>
 * Usage: {@code /sift <reload|toggle|version> [args]}
 */
public final class SiftCommand implements BasicCommand {

  private final ReloadCommand reloadCommand;
  private final ToggleCommand toggleCommand;
  private final VersionCommand versionCommand;

  /**
   * Creates a new SiftCommand and its subcommands.
   *
   * @param configManager the configuration manager for /siftreload (never null)
   * @param pluginMeta    the plugin metadata for /siftversion (never null)
   */
  public SiftCommand(@NotNull ConfigManager configManager, @NotNull PluginMeta pluginMeta) {
    // The subcommands' constructors reject null arguments
    this.reloadCommand = new ReloadCommand(configManager);
    this.toggleCommand = new ToggleCommand();
    this.versionCommand = new VersionCommand(pluginMeta);
  }

  @Override
  public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] args) {
    BasicCommand subcommand = args.length == 0 ? null : switch (args[0]) {
      case "reload" -> reloadCommand;
      case "toggle" -> toggleCommand;
      case "version" -> versionCommand;
      default -> null;
    };

    // The subcommand gets the words after its name
    if (subcommand != null) {
      subcommand.execute(commandSourceStack, Arrays.copyOfRange(args, 1, args.length));
      return;
    }

    CommandSender sender = commandSourceStack.getSender();
    if (args.length > 0) {
      sender.sendMessage(
          Component.text("Unknown subcommand: " + args[0], NamedTextColor.RED)
      );
    }
    sender.sendMessage(
        Component.text("Usage: /sift <reload|toggle|version>", NamedTextColor.GRAY)
    );
  }

  /**
   * Returns the handler behind /siftreload.
   *
   * @return the reload command
   */
  @NotNull
  public ReloadCommand reloadCommand() {
    return reloadCommand;
  }

  /**
   * Returns the handler behind /sifttoggle, which also holds each player's toggle state.
   *
   * @return the toggle command
   */
  @NotNull
  public ToggleCommand toggleCommand() {
    return toggleCommand;
  }

  /**
   * Returns the handler behind /siftversion.
   *
   * @return the version command
   */
  @NotNull
  public VersionCommand versionCommand() {
    return versionCommand;
  }
}
