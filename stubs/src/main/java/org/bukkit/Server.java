package org.bukkit;

import org.bukkit.plugin.PluginManager;

/** Stand-in for Paper's Server. */
public interface Server {

  PluginManager getPluginManager();
}
