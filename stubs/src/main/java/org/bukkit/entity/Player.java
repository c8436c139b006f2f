/*
 * Declares only four of Paper's Player methods.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

/** Stand-in for Paper's Player. */
public interface Player extends HumanEntity {

  boolean isSneaking();

  void updateInventory();

  Location getLocation();

  void playSound(Location location, Sound sound, float volume, float pitch);
}
