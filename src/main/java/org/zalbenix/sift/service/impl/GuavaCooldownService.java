package org.zalbenix.sift.service.impl;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.config.SiftConfig;
import org.zalbenix.sift.service.CooldownService;

/**
 * GuavaCooldownService.java
 *
 * Thread-safe implementation of CooldownService using Guava Cache.
 * Uses CacheBuilder for per-player cooldown tracking with automatic
 * memory cleanup via expireAfterWrite.
 *
 */
public final class GuavaCooldownService implements CooldownService {

    private volatile Cache<UUID, Long> cooldowns;
    private volatile long cooldownMillis;

    /**
     * Creates a new GuavaCooldownService with the specified configuration.
     *
     * <p>Entries expire automatically after being written, preventing memory
     * leaks while allowing concurrent access.
     *
     * @param config The configuration containing cooldown settings (must not be null)
     * @throws NullPointerException if config is null
     */
    public GuavaCooldownService(@NotNull SiftConfig config) {
        Objects.requireNonNull(config, "config cannot be null");
        reload(config);
    }

    /**
     * Uses the cooldown of a reloaded configuration; cooldowns already running are dropped.
     *
     * @param config the reloaded configuration (must not be null)
     */
    public void reload(@NotNull SiftConfig config) {
        Objects.requireNonNull(config, "config cannot be null");

        // Read at construction and again on each reload
        this.cooldownMillis = config.cooldownMillis();

        // Cache entries for as long as the cooldown lasts, for automatic memory cleanup
        // This ensures stale entries are removed however the player disconnects (handles all logout paths)
        this.cooldowns = CacheBuilder.newBuilder()
                .expireAfterWrite(cooldownMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * {@inheritDoc}
     *
     * <p><strong>Implementation Notes:</strong>
     * <ul>
     *   <li>Uses System.currentTimeMillis for time comparison</li>
     *   <li>Guava cache operations are thread-safe</li>
     *   <li>Fast path: O(1) time complexity</li>
     * </ul>
     */
    @Override
    public boolean checkAndSet(@NotNull UUID playerId) {
        Objects.requireNonNull(playerId, "playerId cannot be null");

        // Fast path for zero cooldown - no cache lookup needed
        if (cooldownMillis == 0) {
            // With zero cooldown nothing is written to the cache, so clear() has nothing to
            // remove.
            return true;
        }

        long now = System.currentTimeMillis();
        // Example with a 1000 ms cooldown: last use at 10_000, a call at 10_600 gives 600 < 1000
        // and is denied; a call at 11_000 gives 1000 and is allowed.
        Long lastUse = cooldowns.getIfPresent(playerId);

        // Off cooldown check: either player never used feature (null), or cooldown has expired
        if (lastUse != null && (now - lastUse) < cooldownMillis) {
            // A denied call leaves the timestamp untouched, so repeated attempts do not extend the
            // cooldown.
            return false; // Still on cooldown
        }

        // Put the new timestamp and allow the action
        cooldowns.put(playerId, now);
        // Also reached when the entry has expired from the cache, which is treated the same as
        // never having used it.
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * <p><strong>Implementation Notes:</strong>
     * <ul>
     *   <li>Removes the player's UUID from the cooldown cache</li>
     *   <li>Thread-safe due to Guava cache invalidation being thread-safe</li>
     * </ul>
     */
    @Override
    public void clear(@NotNull UUID playerId) {
        Objects.requireNonNull(playerId, "playerId cannot be null");

        // After this the player's next checkAndSet is allowed, as if they had never used it.
        cooldowns.invalidate(playerId);
    }
}
