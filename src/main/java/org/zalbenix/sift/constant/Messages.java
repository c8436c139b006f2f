package org.zalbenix.sift.constant;

/**
 * Messages.java
 *
 * <p>Centralized message key constants for all Sift messages. These keys reference
 * message entries in the plugin configuration.
 *
 * <p>Using constants instead of magic strings:
 * <ul>
 *   <li>Enables IDE autocomplete and refactoring</li>
 *   <li>Provides compile-time safety for message keys</li>
 *   <li>Eliminates typos and misspellings</li>
 *   <li>Makes it easy to find all message usages</li>
 * </ul>
 */
public final class Messages {

    /**
     * Throwing, rather than only hiding the constructor, also stops instantiation through
     * reflection. Every constant below is a dotted path under "messages."; changing a value
     * changes which configuration entry that key names, so the configuration file has to change
     * with it.
     */
    private Messages() {
        throw new UnsupportedOperationException(
            "Messages is a utility class and cannot be instantiated"
        );
    }

    // ========================================================================
    // DEPOSIT MESSAGES
    // ========================================================================

    /**
     * Message shown when items are successfully deposited.
     */
    public static final String DEPOSIT_SUCCESS = "messages.deposit.success";

    /**
     * Message shown when no items are deposited.
     */
    public static final String DEPOSIT_FAILURE = "messages.deposit.failure";

    /**
     * Message shown when player is on cooldown.
     */
    public static final String DEPOSIT_COOLDOWN = "messages.deposit.cooldown";

    /**
     * Message shown when player lacks deposit permission.
     */
    public static final String DEPOSIT_NO_PERMISSION = "messages.deposit.no-permission";

    // ========================================================================
    // RELOAD MESSAGES
    // ========================================================================

    /**
     * Message shown when config reload is successful.
     */
    public static final String RELOAD_SUCCESS = "messages.reload.success";

    /**
     * Message shown when config reload fails.
     */
    public static final String RELOAD_FAILURE = "messages.reload.failure";

    /**
     * Message shown when player lacks reload permission.
     */
    public static final String RELOAD_NO_PERMISSION = "messages.reload.no-permission";

    // ========================================================================
    // TOGGLE MESSAGES
    // ========================================================================

    /**
     * Message shown when Sift is toggled on.
     */
    public static final String TOGGLE_ENABLED = "messages.toggle.enabled";

    /**
     * Message shown when Sift is toggled off.
     */
    public static final String TOGGLE_DISABLED = "messages.toggle.disabled";

    /**
     * Message shown when player lacks toggle permission.
     */
    public static final String TOGGLE_NO_PERMISSION = "messages.toggle.no-permission";

    // ========================================================================
    // VERSION MESSAGES
    // ========================================================================

    /**
     * Version header.
     */
    public static final String VERSION_HEADER = "messages.version.header";

    /**
     * Paper version info.
     */
    public static final String VERSION_PAPER = "messages.version.paper";

    /**
     * Java version info.
     */
    public static final String VERSION_JAVA = "messages.version.java";

    /**
     * Performance info.
     */
    public static final String VERSION_PERFORMANCE = "messages.version.performance";

    /**
     * Folia server detection message.
     */
    public static final String VERSION_FOLIA = "messages.version.folia";

    // ========================================================================
    // ERROR MESSAGES
    // ========================================================================

    /**
     * Generic no permission message.
     */
    public static final String ERROR_NO_PERMISSION = "messages.errors.no-permission";

    /**
     * Player-only command message.
     */
    public static final String ERROR_PLAYER_ONLY = "messages.errors.player-only";

    /**
     * Invalid command usage message.
     */
    public static final String ERROR_INVALID_USAGE = "messages.errors.invalid-usage";

    /**
     * Unknown command message.
     */
    public static final String ERROR_UNKNOWN_COMMAND = "messages.errors.unknown-command";
}
