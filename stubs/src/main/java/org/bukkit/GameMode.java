package org.bukkit;

/** Stand-in for Paper's GameMode. */
public enum GameMode {
  SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
