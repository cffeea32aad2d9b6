/*
 * Nine screen anchors on a 3x3 grid, where horizontal and vertical each run from 0 to 2. It
 * converts between absolute screen coordinates and relative offsets measured from the chosen
 * anchor. One third of the span equals PRECISION (1000) relative units, so stored positions keep
 * their place when the screen size changes.
 */
package net.lanbevel.api.module.position;

import java.util.Arrays;

public enum ModulePosition {
  TOP_LEFT(0, 0),
  TOP_CENTER(1, 0),
  TOP_RIGHT(2, 0),

  CENTER_LEFT(0, 1),
  CENTER_CENTER(1, 1),
  CENTER_RIGHT(2, 1),

  BOTTOM_LEFT(0, 2),
  BOTTOM_CENTER(1, 2),
  BOTTOM_RIGHT(2, 2);

  /**
   * Relative units per third of the span.
   */
  private static final double PRECISION = 1000D;

  private final int horizontal;
  private final int vertical;

  public double getMinecraftX(double left, double right, double x) {
    return getMinecraftPosition(horizontal, left, right, x);
  }

  public double getMinecraftY(double top, double bottom, double y) {
    return getMinecraftPosition(vertical, top, bottom, y);
  }

  /**
   * Index 0 anchors at the start of the span, 2 at the end, and 1 at its midpoint. For example,
   * span 0..300 with index 1 gives anchor 150 and rect 100, so relative 500 maps to 150 + 0.1 *
   * 500 = 200.
   */
  private double getMinecraftPosition(
      int positionIndex, double first, double last, double position) {
    double rect = (last - first) / 3;
    double anchorPoint =
        positionIndex == 0
            ? first
            : (positionIndex == 2 ? last : (last - first) / 2D + first); // CENTER
    return anchorPoint + (rect / PRECISION) * position;
  }

  public double getRelativeX(double left, double right, double minecraftX) {
    return getRelativePosition(horizontal, left, right, minecraftX);
  }

  public double getRelativeY(double top, double bottom, double minecraftY) {
    return getRelativePosition(vertical, top, bottom, minecraftY);
  }

  private double getRelativePosition(
      int positionIndex, double first, double last, double minecraftPosition) {
    // Clamping keeps the result inside the span, so a point past the edge yields the relative
    // value of the edge itself.
    minecraftPosition = Math.max(first, Math.min(last, minecraftPosition));

    double rect = (last - first) / 3;
    double anchorPoint =
        positionIndex == 0
            ? first
            : (positionIndex == 2 ? last : (last - first) / 2D + first); // CENTER
    // Inverse of getMinecraftPosition: with span 0..300 and index 1, screen 200 gives (200 - 150)
    // / 100 * 1000 = 500.
    return ((minecraftPosition - anchorPoint) / rect) * PRECISION;
  }

  public static ModulePosition getByMinecraftPosition(
      double left, double top, double right, double bottom, double minecraftX, double minecraftY) {
    double rectWidth = (right - left) / 3;
    double rectHeight = (bottom - top) / 3;

    // The comparisons are strict, so a point exactly on a third boundary falls into the centre
    // cell. With span 0..300, x = 99 gives 0, x = 100 and x = 200 give 1, and x = 201 gives 2.
    int horizontal =
        minecraftX < left + rectWidth
            ? 0
            : (minecraftX > left + rectWidth * 2 ? 2 : 1); // LEFT --> CENTER --> RIGHT
    int vertical =
        minecraftY < top + rectHeight
            ? 0
            : (minecraftY > top + rectHeight * 2 ? 2 : 1); // TOP --> CENTER --> BOTTOM
    return getByPosition(horizontal, vertical);
  }

  /**
   * Returns the first constant with both indices. For the 0-2 values produced above, all nine
   * pairs exist, so the null fallback is not reached.
   */
  private static ModulePosition getByPosition(int horizontal, int vertical) {
    return Arrays.stream(values())
        .filter(position -> position.getHorizontal() == horizontal && position.getVertical() == vertical)
        .findFirst()
        .orElse(null);
  }

  ModulePosition(int horizontal, int vertical) {
    this.horizontal = horizontal;
    this.vertical = vertical;
  }

  public int getHorizontal() {
    return horizontal;
  }

  public int getVertical() {
    return vertical;
  }
}
