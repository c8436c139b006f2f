package org.zalbenix.sift.constant;

/**
 * Permissions.java
 *
 * <p>Centralized permission constants for all Sift permissions.
 * These replace magic strings throughout the codebase following the same
 * pattern as the {@link Messages} class.
 *
 * <p>Using constants instead of magic strings:
 * <ul>
 *   <li>Enables IDE autocomplete and refactoring</li>
 *   <li>Provides compile-time safety for permission keys</li>
 *   <li>Eliminates typos and misspellings</li>
 *   <li>Makes it easy to find all permission usages</li>
 * </ul>
 */
public final class Permissions {

    /**
     * Throwing, rather than only hiding the constructor, also stops instantiation through
     * reflection. The values are the permission nodes players are checked against; renaming one
     * means existing grants for the old node no longer match.
     */
    private Permissions() {
        throw new UnsupportedOperationException(
            "Permissions is a utility class and cannot be instantiated"
        );
    }

    /**
     * Permission to use quick stack/deposit-all functionality.
     */
    public static final String USE = "sift.use";

    /**
     * Permission to reload the Sift configuration.
     */
    public static final String RELOAD = "sift.reload";

    /**
     * Permission to bypass the deposit cooldown.
     */
    public static final String BYPASS_COOLDOWN = "sift.bypass-cooldown";
}
