package org.zalbenix.sift.service;

import org.bukkit.block.BlockState;
import org.jetbrains.annotations.NotNull;

/**
 * ContainerValidationService.java
 *
 * Validation service for determining if a container is a valid storage container
 * that supports quick stack operations.
 *
 */
public interface ContainerValidationService {

    /**
     * Determines if the given block state represents a container that
     * supports Sift operations.
     *
     * @param blockState The block state to check
     * @return true if this is a valid storage container for quick stack
     * @throws NullPointerException if blockState is null
     */
    boolean isValidContainer(@NotNull BlockState blockState);
}
