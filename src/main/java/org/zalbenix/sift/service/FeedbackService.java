package org.zalbenix.sift.service;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.model.DepositResult;

/**
 * FeedbackService.java
 *
 * Service for user feedback after deposit operations.
 *
 */
public interface FeedbackService {

    /**
     * Sends feedback to the player after a deposit operation.
     *
     * @param player The player who performed the deposit
     * @param result The deposit result containing success status and item count
     */
    void sendDepositFeedback(@NotNull Player player, @NotNull DepositResult result);
}
