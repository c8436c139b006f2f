package org.zalbenix.sift.service;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * CooldownService.java
 *
 * Service for managing per-player cooldowns on deposit operations.
 * Implementations must be thread-safe.
 *
 */
public interface CooldownService {

    /**
     * Checks if the player is currently off cooldown.
     *
     * <p>If the player is off cooldown, this method updates their cooldown
     * timestamp to the current time, preventing immediate reuse.
     *
     * <p>If the player is still on cooldown, this method returns false
     * without modifying any state.
     *
     * @param playerId The UUID of the player to check
     * @return true if the player is off cooldown (action allowed),
     *         false if still on cooldown (action denied)
     * @throws NullPointerException if playerId is null
     */
    boolean checkAndSet(@NotNull UUID playerId);

    /**
     * Clears a player's cooldown state.
     *
     * @param playerId The UUID of the player whose cooldown should be cleared
     * @throws NullPointerException if playerId is null
     */
    void clear(@NotNull UUID playerId);
}
