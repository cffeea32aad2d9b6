/*
 * Key and value argument rendered as key=value. Only the value is encoded, at construction, and
 * the key is used as given. The int overload converts the number with String.valueOf before
 * encoding it.
 */
package net.lanbevel.teamspeak.command.parameter;

import net.lanbevel.teamspeak.util.TeamspeakStringUtil;

public class ValueParameter implements Parameter {

  private static final TeamspeakStringUtil TEAMSPEAK_STRING_UTIL = new TeamspeakStringUtil();

  private final String key;
  private final String value;

  ValueParameter(String key, String value) {
    this.key = key;
    this.value = TEAMSPEAK_STRING_UTIL.encode(value);
  }

  @Override
  public String get() {
    return this.key + "=" + this.value;
  }

  public static ValueParameter of(String key, String value) {
    return new ValueParameter(key, value);
  }

  public static ValueParameter of(String key, int value) {
    return new ValueParameter(key, String.valueOf(value));
  }
}
