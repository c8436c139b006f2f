package io.papermc.paper.plugin.configuration;

/** Stand-in for Paper's PluginMeta: what plugin.yml says. */
public interface PluginMeta {

  String getName();

  String getVersion();
}
