package org.zalbenix.sift.model;

import org.jetbrains.annotations.NotNull;

/**
 * DepositResult.java
 *
 * Immutable record representing the outcome of a quick stack operation.
 *
 */
public record DepositResult(int itemsMoved, boolean success) {

    /**
     * Compact constructor with validation.
     *
     * <p>Validates that:</p>
     * <ul>
     *   <li>Items moved count is non-negative</li>
     * </ul>
     *
     * @param itemsMoved Number of items successfully transferred (must be >= 0)
     * @param success Whether the deposit operation was successful
     * @throws IllegalArgumentException if itemsMoved is negative
     */
    public DepositResult {
        // Only the sign is checked here, so (0, true) or (5, false) can still be built directly.
        // Only success() and failure() tie a positive count to success.
        if (itemsMoved < 0) {
            throw new IllegalArgumentException(
                "itemsMoved cannot be negative: " + itemsMoved
            );
        }
    }

    /**
     * Factory method for successful deposit operation.
     *
     * @param count Number of items moved
     * @return DepositResult.success instance
     * @throws IllegalArgumentException if count <= 0
     */
    @NotNull
    public static DepositResult success(int count) {
        // Rejects zero as well as negatives. A deposit that moved nothing must use failure()
        // instead.
        if (count <= 0) {
            throw new IllegalArgumentException(
                "Success result must have count > 0: " + count
            );
        }
        return new DepositResult(count, true);
    }

    /**
     * Factory method for failed deposit operation.
     *
     * @return DepositResult.failure instance
     */
    @NotNull
    public static DepositResult failure() {
        // Always zero items and false, which feedback code treats as "nothing to show".
        return new DepositResult(0, false);
    }
}
