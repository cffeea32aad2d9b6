package net.lanbevel.teamspeak.util;

import java.util.Map;

/**
 * The unescaped key=value properties of one reply or event entry. Booleans are sent as 1 or 0.
 */
public class PropertyMap {

  private final Map<String, String> message;

  public PropertyMap(Map<String, String> message) {
    this.message = message;
  }

  public Map<String, String> getMessage() {
    return message;
  }

  public boolean contains(String key) {
    return message.containsKey(key);
  }

  public String getString(String key) {
    return message.get(key);
  }

  public String getString(String key, String defaultValue) {
    return message.getOrDefault(key, defaultValue);
  }

  public int getInt(String key) {
    return Integer.parseInt(message.get(key));
  }

  public int getInt(String key, int defaultValue) {
    return contains(key) ? getInt(key) : defaultValue;
  }

  public long getLong(String key) {
    return Long.parseLong(message.get(key));
  }

  public boolean getBoolean(String key) {
    return "1".equals(message.get(key));
  }
}
