package org.zalbenix.sift.service.impl;

import java.util.Objects;

import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.filter.ContainerFilter;
import org.zalbenix.sift.service.ContainerValidationService;

/**
 * StorageContainerValidator.java - Sift container validation service.
 *
 * Combines storage and automation container filters to determine
 * whether a container is eligible for quick stack operations.
 */
public final class StorageContainerValidator implements ContainerValidationService {

    /**
     * storageFilter acts as a whitelist and automationFilter as a blacklist.
     */
    private final ContainerFilter storageFilter;
    private final ContainerFilter automationFilter;

    /**
     * Constructs a new StorageContainerValidator with explicit filter dependencies.
     *
     * @param storageFilter Filter to match valid storage containers (must not be null)
     * @param automationFilter Filter to match invalid automation containers (must not be null)
     * @throws NullPointerException if any parameter is null
     */
    public StorageContainerValidator(
            @NotNull ContainerFilter storageFilter,
            @NotNull ContainerFilter automationFilter) {
        this.storageFilter = Objects.requireNonNull(storageFilter, "storageFilter cannot be null");
        this.automationFilter = Objects.requireNonNull(automationFilter, "automationFilter cannot be null");
    }

    @Override
    public boolean isValidContainer(@NotNull BlockState blockState) {
        // A state must be a Container, must not match the automation filter, and must match the
        // storage filter. A type in both lists is rejected. The && order means the filters only
        // see container states.
        Objects.requireNonNull(blockState, "state cannot be null");

        // Filter chain: must be a container, not an automation block, and a storage block
        return blockState instanceof Container
            && !automationFilter.test(blockState)
            && storageFilter.test(blockState);
    }
}
