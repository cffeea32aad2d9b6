/*
 * Flag parameter whose name is encoded once at construction. get adds a leading dash, so "uid"
 * becomes "-uid".
 */
package net.lanbevel.teamspeak.command.parameter;

import net.lanbevel.teamspeak.util.TeamspeakStringUtil;

public class OptionParameter implements Parameter {

  private static final TeamspeakStringUtil TEAMSPEAK_STRING_UTIL = new TeamspeakStringUtil();

  private final String option;

  OptionParameter(String option) {
    this.option = TEAMSPEAK_STRING_UTIL.encode(option);
  }

  @Override
  public String get() {
    return "-" + option;
  }

  public static OptionParameter of(String option) {
    return new OptionParameter(option);
  }
}
