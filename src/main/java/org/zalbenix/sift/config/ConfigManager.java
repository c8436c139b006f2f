package org.zalbenix.sift.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Manages Sift configuration loading, validation, and reload.
 * <p>
 * Configuration is loaded from {@code config.yml} in the plugin's data folder.
 * If the file doesn't exist, a default config is created from embedded resources.
 * <p>
 * Features:
 * <ul>
 *   <li>Automatic default config generation</li>
 *   <li>Validation with fallback to safe defaults</li>
 *   <li>Reload support without restart</li>
 *   <li>Cooldown configuration</li>
 *   <li>Feedback customization</li>
 *   <li>Container whitelist</li>
 * </ul>
 */
public class ConfigManager {

  private static final String CONFIG_FILE_NAME = "config.yml";
  /**
   * SiftConfig rejects versions below 1. A mismatch here only warns, so "config-version: 0"
   * reaches the record, throws, and load() falls back to full defaults.
   */
  private static final int CURRENT_CONFIG_VERSION = 1;

  private final File dataFolder;
  private final Logger logger;
  private final File configFile;
  private Consumer<SiftConfig> reloadListener = config -> { };

  /**
   * Creates a new ConfigManager with the specified configuration file path.
   *
   * @param dataFolder the plugin's data folder
   * @param logger     the logger for configuration messages
   */
  public ConfigManager(@NotNull File dataFolder, @NotNull Logger logger) {
    this.dataFolder = Objects.requireNonNull(dataFolder, "dataFolder cannot be null");
    this.logger = Objects.requireNonNull(logger, "logger cannot be null");
    this.configFile = new File(dataFolder, CONFIG_FILE_NAME);
  }

  /**
   * Loads the configuration from disk.
   * <p>
   * If the config file doesn't exist, it will be created with default values from resources.
   * Invalid values are logged and replaced with safe defaults.
   * <p>
   * <b>Validation:</b> If parsing or validation fails, an error is logged and the
   * default configuration is used instead, so invalid configuration does not
   * crash the server.
   *
   * @return the loaded and validated configuration (never null - falls back to defaults on error)
   */
  @NotNull
  public SiftConfig load() {
    // Ensure data folder exists
    if (!dataFolder.exists() && !dataFolder.mkdirs()) {
      // mkdirs is only attempted when the folder is missing. If it fails, nothing is written and
      // the defaults are returned.
      logger.warn("Failed to create data folder: {}", dataFolder.getAbsolutePath());
      logger.warn("Using default configuration");
      return SiftConfig.defaults();
    }

    // Create default config if it doesn't exist
    if (!configFile.exists()) {
      // A failed copy is only logged. The file then stays missing, and every key below falls back
      // to its inline default.
      saveDefaultConfig();
    }

    // Load config file
    FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);

    // Parse and validate
    try {
      // This also catches IllegalArgumentException from the SiftConfig constructor. One bad value
      // discards every other valid setting and uses full defaults.
      return parseConfig(config);
    } catch (Exception e) {
      logger.error("Failed to parse config.yml: {}", e.getMessage());
      logger.error("Using default configuration. Please fix config.yml and reload.");
      return SiftConfig.defaults();
    }
  }

  /**
   * Reloads the configuration from disk.
   * <p>
   * This is the same as {@link #load()} but provides better semantics.
   * All validation is re-run on each reload, and the result is handed to the reload listener.
   *
   * @return the reloaded and validated configuration (never null)
   */
  @NotNull
  public SiftConfig reload() {
    logger.info("Reloading configuration...");
    // Nothing is cached, so every reload re-reads the file and re-runs all fallbacks.
    SiftConfig config = load();
    reloadListener.accept(config);
    return config;
  }

  /**
   * Sets what receives each configuration that {@link #reload()} reads.
   *
   * @param reloadListener the receiver of reloaded configurations
   */
  public void onReload(@NotNull Consumer<SiftConfig> reloadListener) {
    this.reloadListener = Objects.requireNonNull(reloadListener, "reloadListener cannot be null");
  }

  /**
   * Saves the default configuration from JAR resources to disk.
   */
  private void saveDefaultConfig() {
    // The resource is looked up by name at the root of this class's class loader.
    try (InputStream in = getClass().getClassLoader().getResourceAsStream(CONFIG_FILE_NAME)) {
      if (in == null) {
        logger.error("Default config.yml not found in plugin JAR!");
        return;
      }

      // Without copy options, Files.copy fails if the file already exists. That IOException is
      // only logged.
      Files.copy(in, configFile.toPath());
      logger.info("Created default config.yml");
    } catch (IOException e) {
      logger.error("Failed to save default config.yml: {}", e.getMessage());
    }
  }

  /**
   * Parses and validates configuration values.
   * <p>
   * Most invalid values are replaced with defaults here, before record construction;
   * remaining invalid values are rejected by the record's constructor.
   *
   * @param config the Bukkit YAML configuration
   * @return validated SiftConfig
   */
  @NotNull
  private SiftConfig parseConfig(@NotNull FileConfiguration config) {
    // Config version check
    int configVersion = config.getInt("config-version", CURRENT_CONFIG_VERSION);
    if (configVersion != CURRENT_CONFIG_VERSION) {
      logger.warn("Config version mismatch. Expected: {}, Found: {}",
          CURRENT_CONFIG_VERSION, configVersion);
      logger.warn("Consider updating your config.yml");
    }

    // Cooldown (with validation - use default 100 if invalid)
    long cooldownMillis = config.getLong("cooldown-millis", 100);
    // Zero is accepted and means no cooldown. Only negative values are replaced.
    if (cooldownMillis < 0) {
      logger.warn("Invalid cooldown-millis: {}. Using default: 100", cooldownMillis);
      cooldownMillis = 100;
    }

    // Feedback section (with individual field validation)
    ConfigurationSection feedbackSection = config.getConfigurationSection("feedback");
    // These inline defaults should match SiftConfig.defaults(). They apply whenever the feedback
    // section or one of its keys is absent.
    boolean feedbackEnabled = true;
    SiftConfig.FeedbackType feedbackType = SiftConfig.FeedbackType.ACTION_BAR;
    String feedbackMessage = "<green>Deposited {count} items</green>";

    if (feedbackSection != null) {
      feedbackEnabled = feedbackSection.getBoolean("enabled", true);

      String typeStr = feedbackSection.getString("type", "ACTION_BAR");
      try {
        // toUpperCase lets "chat" or "silent" match the enum. An unknown name keeps ACTION_BAR.
        feedbackType = SiftConfig.FeedbackType.valueOf(typeStr.toUpperCase());
      } catch (IllegalArgumentException e) {
        logger.warn("Invalid feedback type: {}. Using ACTION_BAR", typeStr);
      }

      feedbackMessage = feedbackSection.getString("message", feedbackMessage);
      if (feedbackMessage.isBlank()) {
        logger.warn("Feedback message is blank. Using default");
        feedbackMessage = "<green>Deposited {count} items</green>";
      }
    }

    // Sound section (in feedback, with validation)
    boolean soundEnabled = true;
    String soundName = "ENTITY_ITEM_PICKUP";
    float soundVolume = 0.5f;
    float soundPitch = 1.0f;

    if (feedbackSection != null) {
      ConfigurationSection soundSection = feedbackSection.getConfigurationSection("sound");
      if (soundSection != null) {
        soundEnabled = soundSection.getBoolean("enabled", true);
        // The name is not checked against any sound list here. A blank name reaches the record,
        // throws, and resets the whole config.
        soundName = soundSection.getString("name", "ENTITY_ITEM_PICKUP");

        // Number parsing, clamped to the valid ranges
        double volumeDouble = soundSection.getDouble("volume", 0.5);
        // Clamping keeps the record's range check from throwing. Volume 3 becomes 1.0 and -1
        // becomes 0.0.
        soundVolume = (float) Math.max(0.0, Math.min(1.0, volumeDouble));

        double pitchDouble = soundSection.getDouble("pitch", 1.0);
        // Pitch 0.1 becomes 0.5 and pitch 5 becomes 2.0. The bounds must stay equal to those in
        // SiftConfig.
        soundPitch = (float) Math.max(0.5, Math.min(2.0, pitchDouble));
      }
    }

    // List values (with fallback)
    List<String> allowedContainers = config.getStringList("allowed-containers");
    // A missing key and an empty list both get the default set. The entries themselves are not
    // checked.
    if (allowedContainers.isEmpty()) {
      logger.warn("No allowed containers specified. Using defaults");
      allowedContainers = List.of("CHEST", "TRAPPED_CHEST", "BARREL", "SHULKER_BOX");
    }

    // Create and return validated config
    return new SiftConfig(
        configVersion,
        cooldownMillis,
        feedbackEnabled,
        feedbackType,
        feedbackMessage,
        soundEnabled,
        soundName,
        soundVolume,
        soundPitch,
        allowedContainers
    );
  }
}
