/*
 * Wraps a string-keyed map of setting values with put, an unchecked typed get, and clear. of wraps
 * a map the caller supplies, while create starts from an empty HashMap.
 */
package net.lanbevel.protocol.user.settings;

import java.util.HashMap;
import java.util.Map;

public final class SettingsEntry {

  private final Map<String, Object> settings;

  /**
   * Keeps the given map itself, so changes made through either reference are seen by both.
   */
  public SettingsEntry(Map<String, Object> settings) {
    this.settings = settings;
  }

  public SettingsEntry() {
    this.settings = new HashMap<>();
  }

  public void put(
      String key,
      Object value
  ) {
    settings.put(key, value);
  }

  /**
   * The cast is unchecked: a wrong T fails with ClassCastException at the caller's assignment, and
   * a missing key yields null.
   */
  public <T> T get(String key) {
    return (T) settings.get(key);
  }

  public void clear() {
    this.settings.clear();
  }

  public Map<String, Object> getSettings() {
    return settings;
  }

  public static SettingsEntry of(Map<String, Object> settings) {
    return new SettingsEntry(settings);
  }

  public static SettingsEntry create() {
    return new SettingsEntry();
  }
}
