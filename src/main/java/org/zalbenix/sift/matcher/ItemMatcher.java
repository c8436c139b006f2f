package org.zalbenix.sift.matcher;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ItemMatcher.java
 *
 * High-performance utility for matching items using material presence filtering
 * combined with similarity comparison.
 *
 * <p>This approach combines the best of both worlds:</p>
 * <ul>
 *   <li><strong>Speed:</strong> EnumSet lookups are O(1), avoiding expensive
 *       meta calculations for items that definitely don't match</li>
 *   <li><strong>Accuracy:</strong> Similarity comparison respects ItemMeta filtering </li>
 *   <li><strong>Efficiency:</strong> Only performs similarity checks on
 *       materials present in both inventories</li>
 * </ul>
 *
 */
public final class ItemMatcher {

    /**
     * Result of material presence analysis.
     *
     * @param presentMaterials Set of materials found in the container
     * @param comparisonList List of items to compare against
     */
    public record MaterialPresence(
        @NotNull EnumSet<Material> presentMaterials,
        @NotNull List<ItemStack> comparisonList
    ) {
        /**
         * Compact constructor validates record components are non-null.
         *
         * @throws NullPointerException if any component is null
         */
        public MaterialPresence {
            // Both components are required, so code that receives a MaterialPresence never needs
            // null checks.
            Objects.requireNonNull(presentMaterials, "presentMaterials cannot be null");
            Objects.requireNonNull(comparisonList, "comparisonList cannot be null");
        }

        /**
         * Returns true if no materials are present.
         *
         * @return true if no materials present
         */
        public boolean isEmpty() {
            // Empty means every slot in the scanned contents was null.
            return presentMaterials.isEmpty();
        }
    }

    private ItemMatcher() {
        throw new UnsupportedOperationException(
            // Prevent instantiation of utility class — ItemMatcher is static-only
            "ItemMatcher is a utility class and cannot be instantiated"
        );
    }

    /**
     * Builds material presence data from container contents.
     *
     * <p>This method should be called once per container operation to:</p>
     * <ul>
     *   <li>Identify which materials exist in the target</li>
     *   <li>Build a comparison list of non-null items</li>
     * </ul>
     *
     * @param containerContents Array of items from container inventory
     * @return MaterialPresence record with material set and comparison list
     * @throws NullPointerException if containerContents is null
     */
    @NotNull
    public static MaterialPresence buildMaterialPresence(@NotNull ItemStack[] containerContents) {
        Objects.requireNonNull(containerContents, "contents cannot be null");

        // Holds only materials, so two stacks of the same material with different meta share one
        // entry; meta is compared later in hasSimilarItem.
        EnumSet<Material> presentMaterials = EnumSet.noneOf(Material.class);

        // Pre-sized to the slot count, the most it can hold. The list keeps the same ItemStack
        // objects as the array, not new ones.
        List<ItemStack> comparisonList = new ArrayList<>(containerContents.length);

        // Single pass through inventory — build set then list in same iteration
        for (ItemStack item : containerContents) {
            // Null slots are skipped, so an all-null array yields an empty presence.
            if (item != null) {
                presentMaterials.add(item.getType());
                comparisonList.add(item);
            }
        }

        return new MaterialPresence(presentMaterials, comparisonList);
    }

    /**
     * Checks if the given item has a similar item in the container using
     * the quick rejection logic.
     *
     * <p>The matching process:</p>
     * <ol>
     *   <li>Reject if item is null (quick rejection)</li>
     *   <li>Reject if material not present in container (fast EnumSet lookup)</li>
     *   <li>Compare against similar items in comparison list (ItemStack.isSimilar)</li>
     * </ol>
     *
     * @param playerItem Item from player's inventory (may be null)
     * @param presence MaterialPresence record with material set and comparison list
     * @return true if a similar item was found in the container
     * @throws NullPointerException if presence is null
     */
    public static boolean hasSimilarItem(
            @Nullable ItemStack playerItem,
            @NotNull MaterialPresence presence) {

        // Presence is checked first, so a null presence throws even when playerItem is null.
        Objects.requireNonNull(presence, "presence cannot be null");

        // QUICK REJECTION 1: Skip null items
        if (playerItem == null) {
            return false;
        }

        // QUICK REJECTION 2: Material not present in container
        // EnumSet.contains() is O(1), much faster than ItemStack.isSimilar() for
        // items whose material clearly doesn't exist in the comparison list
        if (!presence.presentMaterials().contains(playerItem.getType())) {
            // Passing this check only proves the material exists; meta can still differ, so a
            // false here is final and a true still needs the loop below.
            return false;
        }

        // SLOW PATH: Material present, perform similarity comparison
        // Uses ItemStack.isSimilar() directly, respecting all ItemMeta filtering
        for (ItemStack containerItem : presence.comparisonList()) {
            // The container item is the receiver and the player item the argument. The first
            // similar entry ends the scan.
            if (containerItem.isSimilar(playerItem)) {
                return true;
            }
        }

        return false; // Material present but no similar item found in this container
    }

    /**
     * Null-safe utility for direct item comparison.
     *
     * @param item1 First item to compare (may be null)
     * @param item2 Second item to compare (may be null)
     * @return true if items are similar, false if either is null or not similar
     */
    public static boolean isSimilar(@Nullable ItemStack item1, @Nullable ItemStack item2) {
        if (item1 == null || item2 == null) {
            return false; // Null items are never similar to anything, including non-null items
        }
        return item1.isSimilar(item2); // Delegate to Paper's isSimilar which compares everything except amount
    }

}
