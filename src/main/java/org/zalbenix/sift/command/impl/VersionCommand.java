package org.zalbenix.sift.command.impl;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.plugin.configuration.PluginMeta;

import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Command handler for the /siftversion command.
 * <p>
 * Displays plugin version information with formatted Adventure component output.
 * <p>
 * Usage: {@code /siftversion}
 * <p>
 * <b>Output Format:</b>
 * <pre>
 * Sift v&lt;plugin version&gt;
 * Server: Paper &lt;Minecraft version&gt;
 * Java: &lt;Java version&gt;
 * </pre>
 * <p>
 * <b>Design Principles Applied:</b>
 * <ul>
 *   <li><b>Immutability:</b> All fields are final after construction.</li>
 *   <li><b>Defensive Programming:</b> Constructor validates pluginMeta is non-null.</li>
 *   <li><b>Dependency Injection:</b> PluginMeta received via constructor, not service locator.</li>
 *   <li><b>Single Responsibility:</b> Only handles version display, nothing else.</li>
 * </ul>
 * <p>
 * <b>Thread Safety:</b> All state is immutable after construction. Safe to share across threads.
 */
public final class VersionCommand implements BasicCommand {

  private final PluginMeta pluginMeta;

  /**
   * Creates a new VersionCommand instance.
   *
   * @param pluginMeta the plugin metadata provider (injected, never null)
   */
  public VersionCommand(@NotNull PluginMeta pluginMeta) {
    // A missing PluginMeta fails at plugin enable rather than on the first /siftversion.
    this.pluginMeta = Objects.requireNonNull(pluginMeta, "pluginMeta cannot be null");
  }

  @Override
  public void execute(@NotNull CommandSourceStack commandSourceStack, @NotNull String[] args) {
    // There is no player or permission check, so the console and any player can run this.
    CommandSender sender = commandSourceStack.getSender();

    // Build formatted version component
    Component versionLine = Component.text()
        .append(Component.text("Sift", NamedTextColor.GOLD, TextDecoration.BOLD))
        .append(Component.text(" v" + pluginMeta.getVersion(), NamedTextColor.GRAY))
        .build();

    // Server information
    String serverVersion = Bukkit.getMinecraftVersion();
    // The "Paper" label is fixed text. Only the game version comes from the server.
    Component serverLine = Component.text()
        .append(Component.text("Server: ", NamedTextColor.GRAY))
        .append(Component.text("Paper " + serverVersion, NamedTextColor.WHITE))
        .build();

    // Java version for debugging
    String javaVersion = System.getProperty("java.version");
    // The standard java.version system property reports the running JVM, not the version the
    // plugin was built for.
    Component javaLine = Component.text()
        .append(Component.text("Java: ", NamedTextColor.GRAY))
        .append(Component.text(javaVersion, NamedTextColor.WHITE))
        .build();

    // Send all lines
    sender.sendMessage(versionLine);
    // Three separate messages make each part appear on its own chat line.
    sender.sendMessage(serverLine);
    sender.sendMessage(javaLine);
  }
}
