package net.lanbevel.api.graphics.icon;

import com.google.inject.Inject;

import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;

public class IconRenderer {

  private final IDrawHelper drawHelper;

  /**
   * Draws the given list of icons to a specified screen position using a position strategy.
   *
   * @param positionStrategy The strategy for positioning the icons.
   * @param x                The x-coordinate of the starting position.
   * @param y                The y-coordinate of the starting position.
   * @param mouseX           The x-coordinate of the mouse cursor.
   * @param mouseY           The y-coordinate of the mouse cursor.
   * @param icons            The list of icons to draw.
   * @param iconSize         The size of each icon.
   * @param iconSpacing      the space between each icon
   */
  public void renderIcons(
      PositionStrategy positionStrategy,
      double x,
      double y,
      int mouseX,
      int mouseY,
      List<RenderableIcon> icons,
      double iconSize,
      double iconSpacing
  ) {
    // For right-to-left, x is the right edge of the first icon, so shift left to get its top-left
    // corner.
    if(positionStrategy == PositionStrategy.RIGHT_TO_LEFT) {
      x = x - iconSize;
    }
    for (RenderableIcon icon : icons) {
      boolean hovered =
          drawHelper.isInBounds(
              x,
              y,
              x + iconSize,
              y + iconSize,
              mouseX,
              mouseY
          );

      drawHelper.drawBorderRectWithCustomWidth(
          x,
          y,
          x + iconSize,
          y + iconSize,
          icon.isChangeBackgroundOnHover() && hovered ? 0xFF000F03 : 0xFF000000,
          icon.isChangeBackgroundOnHover() && hovered ? 0xFF7CFF98 : 0xFF2C2C2C,
          1.5F
      );

      // Empty icons have no texture, so only the bordered square is drawn for them.
      if (icon.getResourceLocation() != null) {
        drawHelper.bindTexture(icon.getResourceLocation());
        drawHelper.drawTexturedRect(
            x + icon.getXOffset(),
            y + icon.getYOffset(),
            icon.getWidth(),
            icon.getHeight()
        );
      }

      // Advance to the next slot; this must mirror the layout math in isHoveredOverIcon or hit
      // tests drift from what is drawn.
      switch (positionStrategy) {
        case RIGHT_TO_LEFT:
          x -= iconSize + iconSpacing;
          break;
        case TOP_TO_BOTTOM:
          y += iconSize + iconSpacing;
          break;
      }
    }
  }

  /**
   * Checks if the mouse cursor is hovering over the given icon.
   *
   * @param positionStrategy The strategy for positioning the icons.
   * @param index            The index of the icon to check.
   * @param x                The x-coordinate of the starting position.
   * @param y                The y-coordinate of the starting position.
   * @param mouseX           The x-coordinate of the mouse cursor.
   * @param mouseY           The y-coordinate of the mouse cursor.
   * @param iconSize         The size of each icon.
   * @param iconSpacing      the space between each icon
   * @return true if the mouse cursor is hovering over the given icon, false otherwise.
   */
  public boolean isHoveredOverIcon(
      PositionStrategy positionStrategy,
      int index,
      double x,
      double y,
      int mouseX,
      int mouseY,
      double iconSize,
      double iconSpacing
  ) {
    double startX = 0;
    double startY = 0;
    double endX = 0;
    double endY = 0;

    // Hit test for one slot; index is not checked against any list size.
    switch (positionStrategy) {
      case RIGHT_TO_LEFT:
        // Recomputes the slot without drawing; e.g. index 2, size 15, spacing 2 puts the left edge
        // at x - 34 - 15.
        startX = x - index * (iconSize + iconSpacing) - iconSize;
        startY = y;
        endX = startX + iconSize;
        endY = y + iconSize;
        break;
      case TOP_TO_BOTTOM:
        startX = x;
        startY = y + index * (iconSize + iconSpacing);
        endX = startX + iconSize;
        endY = startY + iconSize;
        break;
    }

    return drawHelper.isInBounds(startX, startY, endX, endY, mouseX, mouseY);
  }

  @Inject
  public IconRenderer(
      IDrawHelper drawHelper
  ) {
    this.drawHelper = drawHelper;
  }

  public enum PositionStrategy {
    RIGHT_TO_LEFT,
    TOP_TO_BOTTOM;
  }

}
