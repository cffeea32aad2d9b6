/*
 * Pairs each dimension constant with an integer id and resolves ids back to constants.
 */
package net.lanbevel.api.world;

import java.util.Arrays;

public enum Dimension {

  OVERWORLD(0), NETHER(-1), THE_END(1), UNKNOWN(-2);

  private final int id;

  /**
   * Linear scan; an unmatched id such as 5 yields UNKNOWN, just as id -2 does.
   */
  public static Dimension getById(int id) {
    return Arrays.stream(values())
        .filter(dimension -> dimension.getId() == id)
        .findFirst()
        .orElse(UNKNOWN);
  }

  Dimension(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
