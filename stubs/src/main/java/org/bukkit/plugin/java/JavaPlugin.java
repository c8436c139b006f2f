package org.bukkit.plugin.java;

import io.papermc.paper.plugin.configuration.PluginMeta;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventType;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.slf4j.Logger;

/** Stand-in for Paper's JavaPlugin: what the server hands a plug-in it loads. */
public abstract class JavaPlugin implements Plugin {

  private final List<Map.Entry<LifecycleEventType<?>, Consumer<Object>>> handlers =
      new ArrayList<>();
  private Server server;
  private PluginMeta meta;
  private File dataFolder;
  private Logger logger;

  /** Stand-in only: the server gives the plug-in its place before enabling it. */
  public final void init(Server server, PluginMeta meta, File dataFolder, Logger logger) {
    this.server = server;
    this.meta = meta;
    this.dataFolder = dataFolder;
    this.logger = logger;
  }

  /** Stand-in only: the server fires a lifecycle event at the handlers of its type. */
  public final <E> void fire(LifecycleEventType<E> type, E event) {
    handlers.stream().filter(h -> h.getKey() == type).forEach(h -> h.getValue().accept(event));
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public final File getDataFolder() {
    return dataFolder;
  }

  public final Logger getSLF4JLogger() {
    return logger;
  }

  public final PluginMeta getPluginMeta() {
    return meta;
  }

  public final Server getServer() {
    return server;
  }

  public final LifecycleEventManager<Plugin> getLifecycleManager() {
    return new LifecycleEventManager<>() {
      @Override
      @SuppressWarnings("unchecked")
      public <E> void registerEventHandler(LifecycleEventType<E> type, Consumer<? super E> handler) {
        handlers.add(Map.entry(type, event -> handler.accept((E) event)));
      }
    };
  }
}
