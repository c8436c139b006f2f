/*
 * Writes config.yml into a temporary folder and loads it through ConfigManager to check its
 * fallbacks. It then calls the SiftConfig constructor directly to check which arguments it rejects
 * with IllegalArgumentException.
 */
package org.zalbenix.sift.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;
import org.zalbenix.sift.config.SiftConfig.FeedbackType;

/**
 * The fallbacks of ConfigManager and the checks of SiftConfig.
 */
class ConfigTest {

  @TempDir
  Path dir;

  /** Loads config.yml holding the text given. */
  private SiftConfig load(String yaml) throws Exception {
    Files.writeString(dir.resolve("config.yml"), yaml);
    return new ConfigManager(dir.toFile(), LoggerFactory.getLogger("test")).load();
  }

  @Test
  void invalidValuesFallBackOneByOne() throws Exception {
    SiftConfig config = load("""
        cooldown-millis: -5
        feedback:
          type: chat
          message: "  "
          sound: {name: UI_BUTTON_CLICK, volume: 3, pitch: 0.1}
        allowed-containers: []
        """);
    SiftConfig defaults = SiftConfig.defaults();
    // Each bad key is repaired on its own: cooldown -5 becomes 100, lowercase chat reads as CHAT,
    // and the blank message and empty container list take their defaults. The sound keeps its
    // name, while volume 3 is brought down to 1.0 and pitch 0.1 up to 0.5, the limits the
    // constructor accepts.
    assertEquals(new SiftConfig(1, 100, true, FeedbackType.CHAT, defaults.feedbackMessage(), true,
        "UI_BUTTON_CLICK", 1.0f, 0.5f, defaults.allowedContainers()), config);
    assertEquals(FeedbackType.ACTION_BAR, load("feedback: {type: POPUP}").feedbackType());
  }

  @Test
  void badVersionOrMalformedFileGivesDefaults() throws Exception {
    // A config-version of 0 discards the whole file, including its valid cooldown of 7, and so
    // does YAML that cannot be parsed.
    assertEquals(SiftConfig.defaults(), load("config-version: 0\ncooldown-millis: 7"));
    assertEquals(SiftConfig.defaults(), load("cooldown-millis: [7\nfeedback: {"));
  }

  /** A config with the values given and feedback and sound on. */
  private static SiftConfig make(int version, long cooldown, String message, String sound,
      float volume, float pitch, List<String> containers) {
    return new SiftConfig(version, cooldown, true, FeedbackType.ACTION_BAR, message, true, sound,
        volume, pitch, containers);
  }

  @Test
  void recordRejectsInvalidValues() {
    List<String> chest = List.of("CHEST");
    // Each line breaks one argument of an otherwise valid set, in the order version, cooldown,
    // message, sound name, volume, pitch and container list; a cooldown of 0 is accepted.
    assertThrows(IllegalArgumentException.class, () -> make(0, 0, "m", "s", 0.5f, 1f, chest));
    assertThrows(IllegalArgumentException.class, () -> make(1, -1, "m", "s", 0.5f, 1f, chest));
    assertThrows(IllegalArgumentException.class, () -> make(1, 0, " ", "s", 0.5f, 1f, chest));
    assertThrows(IllegalArgumentException.class, () -> make(1, 0, "m", " ", 0.5f, 1f, chest));
    assertThrows(IllegalArgumentException.class, () -> make(1, 0, "m", "s", 1.5f, 1f, chest));
    assertThrows(IllegalArgumentException.class, () -> make(1, 0, "m", "s", 0.5f, 0.4f, chest));
    assertThrows(IllegalArgumentException.class, () -> make(1, 0, "m", "s", 0.5f, 1f, List.of()));
  }
}
