/*
 * Builds GuavaCooldownService from configs that differ only in cooldown length, then checks
 * checkAndSet for one random player id.
 */
package org.zalbenix.sift.service.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.zalbenix.sift.config.SiftConfig;

/**
 * The cooldown rules.
 */
class GuavaCooldownServiceTest {

    private static GuavaCooldownService cooldown(long millis) {
        SiftConfig d = SiftConfig.defaults();
        return new GuavaCooldownService(new SiftConfig(1, millis, true, d.feedbackType(),
            d.feedbackMessage(), true, d.soundName(), 0.5f, 1.0f, List.of("CHEST")));
    }

    @Test
    void cooldownHoldsForItsWholeLength() throws Exception {
        UUID player = UUID.randomUUID();
        GuavaCooldownService service = cooldown(6000);
        assertTrue(service.checkAndSet(player));
        assertFalse(service.checkAndSet(player));
        // Five and a half seconds stay inside the six-second window, so the call is still refused;
        // this keeps the test running for over five seconds.
        Thread.sleep(5500);
        assertFalse(service.checkAndSet(player));

        service.clear(player);
        assertTrue(service.checkAndSet(player));

        // With a cooldown of 0, both calls in a row are granted.
        GuavaCooldownService none = cooldown(0);
        assertTrue(none.checkAndSet(player));
        assertTrue(none.checkAndSet(player));
    }
}
