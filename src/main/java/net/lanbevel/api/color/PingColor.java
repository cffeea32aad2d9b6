package net.lanbevel.api.color;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The colour of a ping in the tab list: green when fast, through yellow and gold, to red and dark
 * red when slow.
 */
@RequiredArgsConstructor
public enum PingColor {
  GREEN('a', 150),
  YELLOW('e', 300),
  GOLD('6', 600),
  RED('c', 1000),
  DARK_RED('4', Long.MAX_VALUE);

  @Getter
  private final char colorCharacter;
  /**
   * Response times below this, in milliseconds, get this colour.
   */
  private final long limit;

  public static PingColor resolveColorByResponseTime(long responseTime) {
    for (PingColor pingColor : values()) {
      if (responseTime < pingColor.limit) {
        return pingColor;
      }
    }
    return DARK_RED;
  }
}
