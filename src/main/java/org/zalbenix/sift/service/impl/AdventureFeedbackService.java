package org.zalbenix.sift.service.impl;

import java.lang.reflect.Method;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.zalbenix.sift.config.SiftConfig;
import org.zalbenix.sift.model.DepositResult;
import org.zalbenix.sift.service.FeedbackService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AdventureFeedbackService.java
 *
 * Implementation of FeedbackService using Adventure components and configuration.
 * Supports cross-version compatibility for Sounds.
 *
 */
public final class AdventureFeedbackService implements FeedbackService {

    private static final Logger logger = LoggerFactory.getLogger(AdventureFeedbackService.class);
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();
    /**
     * Null when the lookup failed; playSound then returns at once, so sounds stay off for the life
     * of the class.
     */
    private static final Method SOUND_VALUE_OF;

    // Sound.valueOf is looked up reflectively so the lookup survives API changes to Sound
    static {
        Method valOf = null;
        try {
            // Runs once when the class loads, so a failure is logged once, not on every deposit.
            valOf = Sound.class.getMethod("valueOf", String.class);
        } catch (Exception e) {
            logger.warn("Failed to find Sound.valueOf via reflection. Audio might be disabled.", e);
        }
        SOUND_VALUE_OF = valOf;
    }

    private volatile SiftConfig config;

    /**
     * Constructs a new AdventureFeedbackService with the given configuration.
     *
     * @param config Configuration for feedback settings (must not be null)
     * @throws NullPointerException if config is null
     */
    public AdventureFeedbackService(@NotNull SiftConfig config) {
        this.config = Objects.requireNonNull(config, "config cannot be null");
    }

    /**
     * Uses a reloaded configuration for the feedback that follows.
     *
     * @param config the reloaded configuration (must not be null)
     */
    public void reload(@NotNull SiftConfig config) {
        this.config = Objects.requireNonNull(config, "config cannot be null");
    }

    @Override
    public void sendDepositFeedback(Player player, DepositResult result) {
        // Null arguments return quietly instead of throwing.
        if (player == null || result == null) {
            return;
        }

        // Only send feedback on successful deposits - avoids spamming the player
        if (!result.success()) {
            return;
        }

        // Apply visual feedback checks
        if (!config.feedbackEnabled()) {
            // This switch gates both the message and the sound.
            return;
        }

        // Split message and sound to ensure isolation
        if (config.feedbackType() != SiftConfig.FeedbackType.SILENT) {
            // SILENT suppresses only the text; the sound below still plays if soundEnabled is on.
            sendMessage(player, result);
        }

        if (config.soundEnabled()) {
            playSound(player);
        }
    }

    private void sendMessage(@NotNull Player player, @NotNull DepositResult result) {
        // The count is substituted before parsing, for example "<green>Moved {count}" with 12
        // items becomes "<green>Moved 12".
        String messageTemplate = config.feedbackMessage();
        // Replace placeholder BEFORE MiniMessage parsing to ensure proper tag handling
        String message = messageTemplate.replace("{count}", String.valueOf(result.itemsMoved()));

        // Use try-catch to avoid crashing server if config has bad MiniMessage syntax
        Component component;
        try {
            component = MINI_MESSAGE.deserialize(message);
        } catch (Exception e) {
            logger.warn("Failed to parse MiniMessage: {}. Using plain text.", message, e);
            // The raw text, tags included, is shown as-is.
            component = Component.text(message); // Fallback - show message as-is
        }

        switch (config.feedbackType()) {
            case ACTION_BAR:
                player.sendActionBar(component);
                break;
            case CHAT:
                player.sendMessage(component);
                break;
            // SILENT and any other type send nothing here.
            default:
                break;
        }
    }

    private void playSound(@NotNull Player player) {
        if (SOUND_VALUE_OF == null) {
            return;
        }
        try {
            // Static method, so the target is null. The name is upper-cased so a lower-case config
            // entry resolves to the enum constant. An unknown name throws, which is caught below,
            // and the warning repeats on every attempt.
            Sound sound = (Sound) SOUND_VALUE_OF.invoke(null, config.soundName().toUpperCase());
            player.playSound(player.getLocation(), sound, config.soundVolume(), config.soundPitch());
        } catch (Exception e) {
            // Invalid sound name in config - log warning but don't crash
            logger.warn("Invalid sound name: {}. Sound will not play.", config.soundName());
        }
    }
}
