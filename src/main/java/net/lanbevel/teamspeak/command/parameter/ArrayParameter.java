/*
 * Parameter made of several values. Each value is encoded when it is constructed, and get joins
 * the values with single spaces, so "a", "b" becomes "a b".
 */
package net.lanbevel.teamspeak.command.parameter;

import java.util.Arrays;

import net.lanbevel.teamspeak.util.TeamspeakStringUtil;

public class ArrayParameter implements Parameter {

  private static final TeamspeakStringUtil TEAMSPEAK_STRING_UTIL = new TeamspeakStringUtil();

  private final String[] arrayElements;

  ArrayParameter(String ... arrayElements) {
    this.arrayElements = Arrays.stream(arrayElements).map(TEAMSPEAK_STRING_UTIL::encode).toArray(String[]::new);
  }

  public static ArrayParameter of(String ... arrayElements) {
    return new ArrayParameter(arrayElements);
  }

  @Override
  public String get() {
    return String.join(" ", arrayElements);
  }
}
