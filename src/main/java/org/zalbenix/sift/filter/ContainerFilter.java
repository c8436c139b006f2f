package org.zalbenix.sift.filter;

import org.bukkit.block.BlockState;
import org.jetbrains.annotations.NotNull;

/**
 * ContainerFilter.java
 *
 * Interface for filtering containers based on their type or properties.
 * This is part of the filter chain used to determine which containers should be
 * targeted for quick stack operations.
 *
 * <p>Implementations should be stateless and thread-safe for use in concurrent
 * environments like Folia.
 *
 */
public interface ContainerFilter {

    /**
     * Tests whether the given container matches this filter's criteria.
     *
     * <p>This method should be idempotent and side-effect free.
     *
     * @param container The container to test (must not be null)
     * @return true if the container matches this filter's criteria
     * @throws NullPointerException if container is null
     */
    boolean test(@NotNull BlockState container);
}
