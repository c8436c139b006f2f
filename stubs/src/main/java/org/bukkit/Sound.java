package org.bukkit;

/** Stand-in for Paper's Sound: a few of the game's sounds. */
public enum Sound {
  ENTITY_ITEM_PICKUP, ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_CHEST_OPEN, UI_BUTTON_CLICK
}
