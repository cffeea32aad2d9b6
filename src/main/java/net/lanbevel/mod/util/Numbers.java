/*
 * Math.round on the value times 100, so 1.006 becomes 1.01.
 */
package net.lanbevel.mod.util;

public final class Numbers {

  private Numbers() {}

  public static double roundToTwoDecimals(double num) {
    return Math.round(num * 100D) / 100D;
  }

}
