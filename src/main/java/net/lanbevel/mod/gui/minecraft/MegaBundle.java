package net.lanbevel.mod.gui.minecraft;

public class MegaBundle {

  // True once the fixed end time (epoch millis) has passed
  public static boolean isDone() {
    // Strictly after the epoch-millisecond constant, so at that exact millisecond the method still
    // returns false.
    return System.currentTimeMillis() > 1652911199000L;
  }

}
