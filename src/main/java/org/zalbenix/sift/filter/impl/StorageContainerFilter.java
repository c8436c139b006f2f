package org.zalbenix.sift.filter.impl;

import java.util.Objects;

import org.bukkit.block.Barrel;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.filter.ContainerFilter;

/**
 * StorageContainerFilter.java - Whitelist for general storage container types.
 *
 * <p>Storage containers are designed for player inventory management and bulk storage.
 * This includes chests, barrels, and all shulker boxes. The {@code instanceof}
 * check uses ShulkerBox so that every shulker colour is matched without
 * enumerating them individually.
 *
 * <p><strong>Thread Safety:</strong> This filter is stateless and thread-safe,
 * making it safe for use on Folia regionized servers and async contexts.
 *
 */
public final class StorageContainerFilter implements ContainerFilter {

    /**
     * Default constructor for StorageContainerFilter.
     */
    public StorageContainerFilter() {
        super();
    }

    @Override
    public boolean test(@NotNull BlockState container) {
        // Explicit null check, so a null always fails here rather than at the first instanceof.
        Objects.requireNonNull(container, "state cannot be null");

        // The match is by BlockState interface, so any state implementing Chest, Barrel or
        // ShulkerBox passes, whatever its block material. True means "allowed storage", and
        // callers use this as a whitelist.
        return container instanceof Chest
            || container instanceof Barrel
            || container instanceof ShulkerBox;
    }
}
