package org.zalbenix.sift.service;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * PlayerValidationService.java
 *
 * Validation service for determining if a player can use quick stack functionality.
 * Encapsulates all rules for player state validation.
 *
 */
public interface PlayerValidationService {

    /**
     * Determines if the given player can use quick stack operations.
     *
     * <p>A player can use quick stack if all of the following conditions are met:</p>
     * <ul>
     *   <li>Player is sneaking</li>
     *   <li>Player is in SURVIVAL game mode</li>
     *   <li>Player has the "sift.use" permission</li>
     *   <li>Player has Sift toggled on</li>
     * </ul>
     *
     * @param player The player to validate
     * @return true if the player can use quick stack, false otherwise
     * @throws NullPointerException if player is null
     */
    boolean canUseQuickStack(@NotNull Player player);
}
