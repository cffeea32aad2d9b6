/*
 * Maps numeric chat target modes to constants; getById scans the values and returns SERVER for any
 * unknown id, for example 0 or 7.
 */
package net.lanbevel.teamspeak.interaction;

import java.util.Arrays;

public enum ChatTargetMode {
  PRIVATE(1), CHANNEL(2), SERVER(3);

  private final int id;

  public static ChatTargetMode getById(int id) {
    return Arrays.stream(values())
        .filter(targetMode -> targetMode.getId() == id)
        .findFirst()
        .orElse(SERVER);
  }

  public int getId() {
    return this.id;
  }

  ChatTargetMode(int id) {
    this.id = id;
  }
}
