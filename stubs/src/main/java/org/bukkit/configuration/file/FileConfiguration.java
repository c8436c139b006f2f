package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.configuration.ConfigurationSection;

/** Stand-in for Paper's FileConfiguration: a value of the wrong kind reads as the default. */
public class FileConfiguration implements ConfigurationSection {

  private final Map<?, ?> values;

  protected FileConfiguration(Map<?, ?> values) {
    this.values = values;
  }

  @Override
  public int getInt(String path, int def) {
    // Unlike Bukkit, which follows a dotted path such as feedback.type into nested sections, this
    // stub looks the whole path up as one key of this level.
    return values.get(path) instanceof Number number ? number.intValue() : def;
  }

  @Override
  public long getLong(String path, long def) {
    return values.get(path) instanceof Number number ? number.longValue() : def;
  }

  @Override
  public double getDouble(String path, double def) {
    return values.get(path) instanceof Number number ? number.doubleValue() : def;
  }

  @Override
  public boolean getBoolean(String path, boolean def) {
    return values.get(path) instanceof Boolean bool ? bool : def;
  }

  @Override
  public String getString(String path, String def) {
    Object value = values.get(path);
    return value == null ? def : value.toString();
  }

  @Override
  public List<String> getStringList(String path) {
    return values.get(path) instanceof List<?> list
        ? list.stream().filter(Objects::nonNull).map(Object::toString).toList()
        : List.of();
  }

  @Override
  public ConfigurationSection getConfigurationSection(String path) {
    return values.get(path) instanceof Map<?, ?> map ? new FileConfiguration(map) : null;
  }
}
