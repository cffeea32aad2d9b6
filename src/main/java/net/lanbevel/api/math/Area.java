package net.lanbevel.api.math;

import lombok.Getter;
import net.lanbevel.api.module.ModuleRenderContext;

/**
 * Axis-aligned rectangle in screen coordinates, with y growing downward from top to bottom.
 */
@Getter
public class Area {
  private final double left;
  private final double top;
  private final double right;
  private final double bottom;

  public Area addPadding(int padding) {
    // Left, top, right and bottom all shrink inward by padding.
    return new Area(left + padding,top + padding,right - padding,bottom - padding);
    }

  public boolean isInArea(double x, double y) {
    // Edges are inclusive, so a point lying exactly on the border counts as inside.
    return x >= left && x <= right && y >= top && y <= bottom;
  }

  public boolean isModuleInArea(ModuleRenderContext moduleRenderContext) {
    // Uses the module's last rendered bounds as the rectangle: x to x plus width, y to y plus
    // height.
    return isCornerInArea(moduleRenderContext.getLastX(),
      moduleRenderContext.getLastY(),
      moduleRenderContext.getLastX() + moduleRenderContext.getLastWidth(),
      moduleRenderContext.getLastY() + moduleRenderContext.getLastHeight());
  }

  public boolean isCornerInArea(double left, double top, double right, double bottom) {
    // True when any corner or the center of the given rectangle lies inside; e.g. 0..10 by 0..10
    // tested against this area 2..8 by 2..8 hits through its center 5,5.
    return isInArea(left, top) || isInArea(left, bottom) || isInArea(right, top) || isInArea(right, bottom) ||
      isInArea(left + (right - left) / 2, top + (bottom - top) / 2) ||
      //Checks if the rectangle spans the whole width of the area with its top or bottom edge inside it
      (left < this.left && right > this.right && ((top > this.top && top < this.bottom) || (bottom > this.top && bottom < this.bottom)));
  }

  public Area(double left, double top, double right, double bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
