package org.zalbenix.sift.filter.impl;

import java.util.Objects;

import org.bukkit.block.BlastFurnace;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Crafter;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.block.Smoker;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.filter.ContainerFilter;

/**
 * AutomationContainerFilter.java - Blacklist automation-only container types.
 *
 * <p><strong>Thread Safety:</strong> This filter is stateless and thread-safe,
 * making it safe for use on Folia regionized servers and async contexts.
 *
 */
public final class AutomationContainerFilter implements ContainerFilter {

    /**
     * Default constructor for AutomationContainerFilter.
     */
    public AutomationContainerFilter() {
        super();
    }

    @Override
    public boolean test(@NotNull BlockState container) {
        Objects.requireNonNull(container, "state cannot be null");
        // True means "automation block", so callers use this as a blacklist and exclude whatever
        // matches. BlastFurnace and Smoker are subtypes of Furnace in the Bukkit API, so their
        // checks overlap with the first one.
        return container instanceof Furnace || container instanceof BlastFurnace
            || container instanceof Smoker || container instanceof BrewingStand
            || container instanceof Hopper || container instanceof Dropper
            || container instanceof Dispenser || container instanceof Crafter;
    }
}
