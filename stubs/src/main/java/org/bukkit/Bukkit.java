package org.bukkit;

/** Stand-in for Paper's Bukkit: the server's version. */
public final class Bukkit {

  private Bukkit() {
  }

  /** The Minecraft version this stand-in plays. */
  public static String getMinecraftVersion() {
    return "1.21.4";
  }
}
