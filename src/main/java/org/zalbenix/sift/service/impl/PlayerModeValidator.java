package org.zalbenix.sift.service.impl;

import java.util.Objects;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.constant.Permissions;
import org.zalbenix.sift.service.PlayerValidationService;
import org.zalbenix.sift.service.ToggleStateProvider;

/**
 * Validates whether a player is eligible to use Sift quick stack functionality.
 *
 * <p>A player is considered valid if they meet ALL of the following criteria:
 * <ul>
 *   <li>Are currently sneaking</li>
 *   <li>Are in SURVIVAL game mode</li>
 *   <li>Have the "sift.use" permission node</li>
 *   <li>Have Sift toggled on</li>
 * </ul>
 */
public final class PlayerModeValidator implements PlayerValidationService {

    /**
     * Consulted only after the cheap player checks pass.
     */
    private final ToggleStateProvider toggleProvider;

    /**
     * Constructs a new PlayerModeValidator with the given toggle state provider.
     *
     * @param toggleProvider Provider for player toggle state (must not be null)
     */
    public PlayerModeValidator(@NotNull ToggleStateProvider toggleProvider) {
        this.toggleProvider = Objects.requireNonNull(toggleProvider, "toggleProvider cannot be null");
    }

    @Override
    public boolean canUseQuickStack(@NotNull Player player) {
        Objects.requireNonNull(player, "player cannot be null");

        // Step 1: Must be sneaking
        if (!player.isSneaking()) {
            // Checks run from cheapest to most specific; the first failure returns, so later
            // checks and the toggle lookup are skipped.
            return false;
        }

        // Step 2: Must be in survival game mode
        GameMode mode = player.getGameMode();
        // Creative, adventure and spectator players are all rejected.
        if (mode != GameMode.SURVIVAL) {
            return false;
        }

        // Step 3: Must have the sift.use permission
        if (!player.hasPermission(Permissions.USE)) {
            return false;
        }

        // Step 4: Must have toggle enabled
        return toggleProvider.isSiftEnabled(player.getUniqueId());
    }
}
