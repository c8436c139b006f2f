package org.zalbenix.sift.service;

import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.model.DepositResult;

/**
 * DepositService.java
 *
 * Service responsible for depositing player items into containers using the
 * Mass-Stacker algorithm.
 *
 */
public interface DepositService {

    /**
     * Deposits player items into the target container.
     *
     * @param player The player initiating the deposit
     * @param container The target container to receive items
     * @return DepositResult containing count of items moved and success status
     * @throws NullPointerException if player or container is null
     */
    @NotNull
    DepositResult deposit(@NotNull Player player, @NotNull Container container);
}
