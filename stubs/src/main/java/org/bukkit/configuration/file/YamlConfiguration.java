package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Paper's YamlConfiguration, on SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

  private YamlConfiguration(Map<?, ?> values) {
    super(values);
  }

  /** Reads the file; a missing, unreadable or malformed one is logged and reads as empty. */
  public static YamlConfiguration loadConfiguration(File file) {
    try (Reader reader = Files.newBufferedReader(file.toPath())) {
      Object root = new Yaml().load(reader);
      return new YamlConfiguration(root == null ? Map.of() : (Map<?, ?>) root);
    } catch (Exception e) {
      LoggerFactory.getLogger(YamlConfiguration.class).error("Cannot load {}", file, e);
      return new YamlConfiguration(Map.of());
    }
  }
}
