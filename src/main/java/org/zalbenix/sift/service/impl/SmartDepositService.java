package org.zalbenix.sift.service.impl;

import java.util.List;
import java.util.Objects;

import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.matcher.ItemMatcher;
import org.zalbenix.sift.model.DepositResult;
import org.zalbenix.sift.service.DepositService;
import org.zalbenix.sift.service.FeedbackService;

/**
 * SmartDepositService.java
 *
 * Implementation of DepositService using the Mass-Stacker algorithm.
 *
 * <p>The Mass-Stacker algorithm optimizes deposit operations by:</p>
 * <ol>
 *   <li>Building a MaterialPresence set once per container (O(k) cost)</li>
 *   <li>Moving each matching player stack into the container slots,
 *       tracking the container contents in a single array</li>
 * </ol>
 *
 */
public final class SmartDepositService implements DepositService {

    private final FeedbackService feedbackService;

    /**
     * Constructs a new SmartDepositService with the given feedback service.
     *
     * @param feedbackService Service for sending user feedback (must not be null)
     * @throws NullPointerException if feedbackService is null
     */
    public SmartDepositService(@NotNull FeedbackService feedbackService) {
        this.feedbackService = Objects.requireNonNull(feedbackService, "feedbackService cannot be null");
    }

    @Override
    @NotNull
    public DepositResult deposit(@NotNull Player player, @NotNull Container container) {
        Objects.requireNonNull(player, "player cannot be null");
        Objects.requireNonNull(container, "container cannot be null");

        Inventory target = container.getInventory();

        // Empty container has no matching slots - return failure immediately
        if (target.isEmpty()) {
            // These early returns skip the feedback service, so no feedback is sent for an empty
            // container.
            return DepositResult.failure();
        }

        // Build material presence once for O(k) match cycles
        ItemStack[] targetContents = target.getStorageContents();
        // targetContents is the working view of the container. Each change is written to both it
        // and target, so later player slots see what earlier ones filled.
        ItemMatcher.MaterialPresence presence = ItemMatcher.buildMaterialPresence(targetContents);

        if (presence.isEmpty()) {
            return DepositResult.failure();
        }

        Inventory playerInv = player.getInventory();
        // Read once; the index i is passed back to setItem as the player's slot number.
        ItemStack[] playerContents = playerInv.getStorageContents();

        int totalItemsMoved = 0;
        boolean modified = false;

        // Single pass over the player's storage slots
        // For each player slot: if a similar item is in the container, attempt smart deposit
        for (int i = 0; i < playerContents.length; i++) {
            ItemStack playerItem = playerContents[i];

            // Skip if no similar item is present in container
            if (!ItemMatcher.hasSimilarItem(playerItem, presence)) {
                // Only kinds already present when the deposit started qualify, since presence is
                // built once before the loop.
                continue;
            }

            // Top up existing stacks, or place unstackables in a free slot
            int itemsMoved = attemptSmartDeposit(playerInv, i, target, targetContents, playerItem);
            // Zero when no similar slot had room, or when an unstackable found no free slot.
            if (itemsMoved > 0) {
                totalItemsMoved += itemsMoved;
                modified = true;
            }
        }

        // Refresh viewers once after all transfers
        if (modified) {
            // Viewers are refreshed once, after all player slots have been processed.
            updateChestViewers(target);
        }

        DepositResult result = totalItemsMoved > 0
            ? DepositResult.success(totalItemsMoved)
            : DepositResult.failure();

        // Called for both outcomes; the feedback service decides whether anything is shown.
        feedbackService.sendDepositFeedback(player, result);

        return result;
    }

    /**
     * Attempts a smart deposit of the given player item into the container.
     *
     * <p>Algorithm steps:
     * <ol>
     *   <li>For stackable items: iterate existing slots, transfer to capacity, continue to next slot</li>
     *   <li>For non-stackable: find first free slot and place item directly</li>
     *   <li>Update container with changes after each successful transfer</li>
     * </ol>
     *
     * @param playerInv Player inventory to modify if deposit succeeds
     * @param playerSlot Slot index of item being deposited
     * @param target Container inventory to deposit into
     * @param contents Pre-copied container contents array (mutated during algorithm)
     * @param item Player item to deposit (mutated if successful)
     * @return Number of items moved (0 if failed)
     */
    private int attemptSmartDeposit(
        @NotNull Inventory playerInv,
        int playerSlot,
        @NotNull Inventory target,
        @NotNull ItemStack[] contents,
        @NotNull ItemStack item
    ) {
        int initialAmount = item.getAmount();
        int remaining = initialAmount;

        // Strategy by stack size:
        // - Non-stackable items (e.g. swords, armor): find any empty slot immediately
        // - Stackable items: iterate slots for partial matches to top up
        if (item.getMaxStackSize() == 1) {
            // Non-stackable item - place in first free slot
            for (int i = 0; i < contents.length; i++) {
                // Unstackable items need an empty slot; the first null slot is used.
                if (contents[i] == null) {
                    // Found a free slot - move the unit immediately
                    target.setItem(i, item);
                    // Recording it here marks the slot as taken for the next unstackable item in
                    // this deposit.
                    contents[i] = item;
                    // The whole stack moves. With no free slot, remaining stays at initialAmount
                    // and nothing is transferred.
                    remaining = 0;
                    break;
                }
            }
        } else {
            // Stackable item - perform a single pass across the container slots
            for (int i = 0; i < contents.length && remaining > 0; i++) {
                // Stackable items only top up similar stacks already in the container and never
                // take an empty slot; whatever does not fit stays with the player.
                ItemStack slot = contents[i];

                // Un-matching items (e.g. Dirt vs Stone) are ignored for this stack
                if (slot != null && slot.isSimilar(item)) {
                    int max = slot.getMaxStackSize();
                    int current = slot.getAmount();
                    // Example: max 64, current 50, remaining 20 gives space 14, so 14 move and 6
                    // carry on to the next similar slot.
                    int space = max - current;

                    if (space > 0) {
                        // Move no more than this slot has room for
                        int toTransfer = Math.min(space, remaining);

                        // Update the working copy
                        slot.setAmount(current + toTransfer);
                        target.setItem(i, slot); // Immediately reflect changes in the chest inventory
                        remaining -= toTransfer; // Update what we are still carrying
                    }
                }
            }
        }

        int transferred = initialAmount - remaining;

        // If no movement occurred (filtered out or full), abort
        if (transferred <= 0) {
            // The player slot is left untouched when nothing moved.
            return 0;
        }

        // Based on remaining units, UPDATE or REMOVE from the player's view.
        if (remaining == 0) {
            item.setAmount(0); // Clean up the item reference
            // Everything moved, so the player slot is cleared.
            playerInv.setItem(playerSlot, null);
        } else {
            // Partial transfer - the slot keeps the spillover
            item.setAmount(remaining);
            // Written back so the player slot holds only the leftover amount.
            playerInv.setItem(playerSlot, item);
        }

        return transferred;
    }

    /**
     * Triggers an inventory update for any player viewing the container.
     *
     * <p>This ensures visual representations are correctly
     * refreshed after modification.
     *
     * @param target The inventory that was modified
     */
    private void updateChestViewers(@NotNull Inventory target) {
        // Iterates a copy of the viewer list; only Player viewers have updateInventory, other
        // HumanEntity viewers are skipped.
        for (var viewer : List.copyOf(target.getViewers())) {
            if (viewer instanceof Player p) {
                p.updateInventory();
            }
        }
    }
}
