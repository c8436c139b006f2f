package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for Paper's PluginManager. */
public interface PluginManager {

  /** Sends each event the server fires to the listener's @EventHandler methods. */
  void registerEvents(Listener listener, Plugin plugin);
}
