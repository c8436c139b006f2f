package org.bukkit.configuration;

import java.util.List;

/** Stand-in for Paper's ConfigurationSection: keys of one level, each getter with its default. */
public interface ConfigurationSection {

  int getInt(String path, int def);

  long getLong(String path, long def);

  double getDouble(String path, double def);

  boolean getBoolean(String path, boolean def);

  String getString(String path, String def);

  /** The list's entries as text; empty when absent. */
  List<String> getStringList(String path);

  /** The nested section; null when absent. */
  ConfigurationSection getConfigurationSection(String path);
}
