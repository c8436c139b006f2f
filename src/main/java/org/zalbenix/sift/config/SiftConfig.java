package org.zalbenix.sift.config;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable configuration container for Sift plugin.
 * <p>
 * All configuration values are validated on construction.
 * This config is loaded from {@code config.yml} in the plugin's data folder.
 * <p>
 * <b>Design Principles Applied:</b>
 * <ul>
 *   <li><b>Immutability:</b> Record ensures all fields are final and cannot be modified.
 *       This prevents accidental configuration changes and makes the class thread-safe.</li>
 *   <li><b>Defensive Programming:</b> All fields validated in compact constructor.
 *       Non-null checks prevent NullPointerException at runtime.</li>
 *   <li><b>Single Responsibility:</b> This class has one job: hold valid configuration.
 *       Persistence and loading are handled by ConfigManager.</li>
 * </ul>
 * <p>
 * <b>Validation Rules:</b>
 * <ul>
 *   <li>cooldownMillis: Must be >= 0</li>
 *   <li>feedbackMessage: Cannot be blank</li>
 *   <li>soundVolume: Must be between 0.0 and 1.0</li>
 *   <li>soundPitch: Must be between 0.5 and 2.0</li>
 *   <li>configVersion: Must be >= 1</li>
 *   <li>soundName: Cannot be blank</li>
 *   <li>allowedContainers: Cannot be empty</li>
 * </ul>
 *
 * @param configVersion       Configuration file version
 * @param cooldownMillis      Cooldown between quick-stack actions in milliseconds
 * @param feedbackEnabled     Whether to show feedback messages
 * @param feedbackType        Type of feedback display (action bar, chat, or silent)
 * @param feedbackMessage     Template message with {count} placeholder
 * @param soundEnabled        Whether to play sound effects
 * @param soundName           Bukkit sound enum name (e.g., "ENTITY_ITEM_PICKUP")
 * @param soundVolume         Volume multiplier (0.0-1.0)
 * @param soundPitch          Pitch multiplier (0.5-2.0)
 * @param allowedContainers   List of allowed container type names
 */
public record SiftConfig(
    int configVersion,
    long cooldownMillis,
    boolean feedbackEnabled,
    @NotNull FeedbackType feedbackType,
    @NotNull String feedbackMessage,
    boolean soundEnabled,
    @NotNull String soundName,
    float soundVolume,
    float soundPitch,
    @NotNull List<String> allowedContainers
) {

  /**
   * Type of feedback display for successful quick-stack operations.
   */
  public enum FeedbackType {
    /**
     * Display feedback in action bar (above hotbar).
     */
    ACTION_BAR,

    /**
     * Display feedback in chat.
     */
    CHAT,

    /**
     * No visible feedback.
     */
    SILENT
  }

  /**
   * Compact constructor with comprehensive validation.
   * <p>
   * Validation is fail-fast: throws immediately on invalid input (prevents bad state).
   * Uses List.copyOf() for immutability protection.
   *
   * @throws IllegalArgumentException if any field fails validation
   * @throws NullPointerException     if any parameter is null
   */
  public SiftConfig {
    // The null checks come first because the helpers below call isBlank and isEmpty on these
    // values.
    Objects.requireNonNull(feedbackType, "feedbackType cannot be null");
    Objects.requireNonNull(feedbackMessage, "feedbackMessage cannot be null");
    Objects.requireNonNull(soundName, "soundName cannot be null");
    Objects.requireNonNull(allowedContainers, "allowedContainers cannot be null");

    // Validate version and cooldown
    if (configVersion < 1) {
      // ConfigManager passes the file's configVersion through unchanged, so this check can fire
      // from a config file.
      throw new IllegalArgumentException("configVersion must be >= 1: " + configVersion);
    }
    // ConfigManager already replaces negative cooldowns, so this only fires on direct
    // construction.
    if (cooldownMillis < 0) {
      throw new IllegalArgumentException("cooldownMillis cannot be negative: " + cooldownMillis);
    }

    // Validate feedback and sound settings
    validateFeedbackMessage(feedbackMessage);
    // Both ranges are inclusive. 0.0, 1.0, 0.5 and 2.0 are all accepted, matching ConfigManager's
    // clamp bounds.
    validateSoundSettings(soundName, soundVolume, soundPitch);

    // Validate container list and create immutable copy
    allowedContainers = validateAndCopyAllowedContainers(allowedContainers);
  }

  /**
   * Validates the feedback message is not blank.
   * <p>
   * Fail-fast: Throws immediately on invalid state (prevents bad config propagation).
   *
   * @param feedbackMessage The feedback message to validate
   * @throws IllegalArgumentException if message is blank
   */
  private static void validateFeedbackMessage(@NotNull String feedbackMessage) {
    if (feedbackMessage.isBlank()) {
      throw new IllegalArgumentException("feedbackMessage cannot be blank");
    }
  }

  /**
   * Validates sound-related configuration values.
   * <p>
   * <b>Ranges:</b>
   * <ul>
   *   <li>volume: 0.0 to 1.0</li>
   *   <li>pitch: 0.5 to 2.0</li>
   * </ul>
   *
   * @param soundName   The sound name to validate
   * @param soundVolume The volume multiplier to validate (0.0-1.0)
   * @param soundPitch  The pitch multiplier to validate (0.5-2.0)
   * @throws IllegalArgumentException if any sound setting is invalid
   */
  private static void validateSoundSettings(@NotNull String soundName, float soundVolume, float soundPitch) {
    // isBlank also rejects whitespace-only names such as "  ".
    if (soundName.isBlank()) {
      throw new IllegalArgumentException("soundName cannot be blank");
    }
    
    // Sound volume validation (0.0-1.0)
    if (soundVolume < 0.0f || soundVolume > 1.0f) {
      throw new IllegalArgumentException(
          "soundVolume must be between 0.0 and 1.0: " + soundVolume);
    }

    // Sound pitch validation (0.5-2.0)
    if (soundPitch < 0.5f || soundPitch > 2.0f) {
      throw new IllegalArgumentException(
          "soundPitch must be between 0.5 and 2.0: " + soundPitch);
    }
  }

  /**
   * Validates and returns immutable copy of allowed containers list.
   * <p>
   * Fail-fast: Prevents empty container lists.
   * Immutability: Returns defensive copy to prevent external modification.
   *
   * @param allowedContainers The container list to validate
   * @return Immutable copy of the container list
   * @throws IllegalArgumentException if container list is empty
   */
  @NotNull
  private static List<String> validateAndCopyAllowedContainers(@NotNull List<String> allowedContainers) {
    // List.copyOf rejects null elements with NullPointerException. ConfigManager.load() catches
    // that and falls back to defaults. The copy also means later changes to the caller's list are
    // not seen here.
    if (allowedContainers.isEmpty()) {
      throw new IllegalArgumentException("allowedContainers cannot be empty");
    }
    // Create immutable copy
    return List.copyOf(allowedContainers);
  }

  /**
   * Creates a SiftConfig with default values (used as fallback).
   * <p>
   * Defaults:
   * <ul>
   *   <li>cooldownMillis: 100ms</li>
   *   <li>feedbackEnabled: true</li>
   *   <li>feedbackType: ACTION_BAR</li>
   *   <li>feedbackMessage: "&lt;green&gt;Deposited {count} items&lt;/green&gt;"</li>
   *   <li>soundEnabled: true</li>
   *   <li>soundName: "ENTITY_ITEM_PICKUP"</li>
   *   <li>soundVolume: 0.5</li>
   *   <li>soundPitch: 1.0</li>
   *   <li>allowedContainers: [CHEST, TRAPPED_CHEST, BARREL, SHULKER_BOX]</li>
   * </ul>
   *
   * @return a SiftConfig with default values
   */
  @NotNull
  public static SiftConfig defaults() {
    // These values must pass this record's own checks. Otherwise every fallback path in
    // ConfigManager would throw instead of recovering.
    return new SiftConfig(
        1,  // configVersion
        100L,  // cooldownMillis
        true,  // feedbackEnabled
        FeedbackType.ACTION_BAR,  // feedbackType
        "<green>Deposited {count} items</green>",  // feedbackMessage
        true,  // soundEnabled
        "ENTITY_ITEM_PICKUP",  // soundName
        0.5f,  // soundVolume
        1.0f,  // soundPitch
        List.of("CHEST", "TRAPPED_CHEST", "BARREL", "SHULKER_BOX")  // allowedContainers
    );
  }

  /**
   * Returns the immutable list of allowed container type names.
   * <p>
   * The list is already immutable (created with List.copyOf in compact constructor).
   *
   * @return the immutable allowed containers list
   */
  @NotNull
  public List<String> allowedContainers() {
    // The field already holds the List.copyOf result, so callers get an unmodifiable list. add or
    // remove on it throws UnsupportedOperationException.
    return allowedContainers;
  }
}
