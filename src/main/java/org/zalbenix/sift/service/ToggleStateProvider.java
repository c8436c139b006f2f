package org.zalbenix.sift.service;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * ToggleStateProvider.java
 *
 * Provides toggle state for players.
 * This interface decouples PlayerModeValidator from the toggle state storage.
 *
 */
@FunctionalInterface
public interface ToggleStateProvider {

    /**
     * Checks if Sift is enabled for the given player.
     *
     * @param playerId the UUID of the player to check
     * @return true if Sift is enabled for this player
     */
    boolean isSiftEnabled(@NotNull UUID playerId);
}
