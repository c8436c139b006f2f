package org.zalbenix.sift;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.zalbenix.sift.command.impl.SiftCommand;
import org.zalbenix.sift.config.ConfigManager;
import org.zalbenix.sift.filter.impl.AutomationContainerFilter;
import org.zalbenix.sift.filter.impl.StorageContainerFilter;
import org.zalbenix.sift.listener.ContainerInteractionListener;
import org.zalbenix.sift.service.impl.AdventureFeedbackService;
import org.zalbenix.sift.service.impl.GuavaCooldownService;
import org.zalbenix.sift.service.impl.PlayerModeValidator;
import org.zalbenix.sift.service.impl.SmartDepositService;
import org.zalbenix.sift.service.impl.StorageContainerValidator;

/**
 * Main plugin class for Sift.
 * <p>
 * Sift deposits items from player inventories into storage containers.
 * <p>
 * <b>Commands:</b>
 * <ul>
 *   <li>{@code /sift} - Main command</li>
 *   <li>{@code /siftreload} - Reload configuration</li>
 *   <li>{@code /sifttoggle} - Toggle quick-stack on/off (requires sift.use)</li>
 *   <li>{@code /siftversion} - Display plugin version info</li>
 * </ul>
 * <p>
 * <b>Architecture:</b>
 * <ul>
 *   <li>All dependencies are injected through the constructor</li>
 *   <li>Commands are registered via Paper's LifecycleEventManager</li>
 * </ul>
 * <p>
 * <b>Configuration:</b>
 * See {@code config.yml} for all available options. A default configuration is
 * created on first run.
 */
public final class Sift extends JavaPlugin {

  /**
   * Plugin enable lifecycle method.
   * <p>
   * This method is called by Bukkit when the plugin is enabled.
   * All components are created with explicit dependency injection.
   * <p>
   * <b>Registration Order:</b>
   * <ol>
   *   <li>Configuration manager and config loaded</li>
   *   <li>Commands created</li>
   *   <li>Services and filters instantiated</li>
   *   <li>Listener registered with event manager</li>
   *   <li>Commands registered with lifecycle manager</li>
   * </ol>
   */
  @Override
  public void onEnable() {
    // Create configuration manager and load config
    var configManager = new ConfigManager(getDataFolder(), getSLF4JLogger());
    // load() never returns null. A missing, unreadable or invalid file falls back to built-in
    // defaults, so enabling always continues. The cooldown and feedback services below are built
    // from this one instance, and take each reloaded one.
    var config = configManager.load();

    // Create command with all dependencies injected
    var siftCommand = new SiftCommand(configManager, getPluginMeta());

    // Create services with explicit dependency injection
    var cooldownService = new GuavaCooldownService(config);
    var storageFilter = new StorageContainerFilter();
    var automationFilter = new AutomationContainerFilter();
    // The validator takes both filters at construction. Any other filter must be created before
    // this line to be included.
    var containerValidator = new StorageContainerValidator(storageFilter, automationFilter);

    // Create player validator with the toggle command as its toggle state source
    var playerValidator = new PlayerModeValidator(siftCommand.toggleCommand());

    // Create feedback service
    var feedbackService = new AdventureFeedbackService(config);
    configManager.onReload(reloaded -> {
      cooldownService.reload(reloaded);
      feedbackService.reload(reloaded);
    });

    // Create deposit service
    var depositService = new SmartDepositService(feedbackService);

    // Create listener with all injected dependencies
    var listener = new ContainerInteractionListener(
        depositService,
        containerValidator,
        playerValidator,
        cooldownService
    );

    // Register event listener
    getServer().getPluginManager().registerEvents(listener, this);

    // Register custom commands via Paper's LifecycleEventManager
    LifecycleEventManager<Plugin> manager = this.getLifecycleManager();
    // Commands are registered inside the COMMANDS lifecycle handler rather than immediately. The
    // registrar is only available to this callback.
    manager.registerEventHandler(LifecycleEvents.COMMANDS, event -> {
      // Each label is tied to the handler from siftCommand. Changing a label here changes what
      // players type.
      event.registrar().register("sift", "Main Sift command", siftCommand);
      event.registrar().register("siftreload", "Reload Sift configuration", siftCommand.reloadCommand());
      event.registrar().register("sifttoggle", "Toggle quick-stack on/off", siftCommand.toggleCommand());
      event.registrar().register("siftversion", "Display Sift version info", siftCommand.versionCommand());
    });

    getSLF4JLogger().info("Sift enabled successfully");
  }

  /**
   * Plugin disable lifecycle method.
   */
  @Override
  public void onDisable() {
    // Nothing is saved on disable. Per-player toggle state lives only in memory and is gone once
    // the plugin stops.
    getSLF4JLogger().info("Sift disabled");
  }
}
