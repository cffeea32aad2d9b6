/*
 * Reports whether the current epoch-millisecond time is later than a fixed end instant.
 */
package net.lanbevel.mod.shop.gui;

public class EasterSale {

  private static final long END_TIME = 1650319199000L;

  public static boolean isTimeUp() {
    return System.currentTimeMillis() > END_TIME;
  }

}
