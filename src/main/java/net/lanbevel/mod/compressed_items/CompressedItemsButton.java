/*
 * A widget that draws a rounded rectangle in its color, with an optional icon inset inside it, at
 * the position and size set through the widget setters. Hover and click are polled inside draw
 * rather than delivered as events. While the mouse is inside and a hover callback is set, the
 * rectangle and icon each grow by one on every side and the hover callback runs. The click
 * callback then runs on each drawn frame that mouse button 0 is held.
 */
package net.lanbevel.mod.compressed_items;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.util.Cuboid;

public class CompressedItemsButton implements IWidget {
  private final IDrawHelper drawHelper;
  private final Mouse mouse;

  private Runnable hovered;
  private Runnable clicked;

  private int color;
  private ResourceLocation icon;

  private float x;
  private float y;
  private float width;
  private float height;

  @Override
  public float getWidgetWidth() {
    return width;
  }

  @Override
  public float getWidgetHeight() {
    return height;
  }

  public void setWidgetHeight(float height) {
    this.height = height;
  }

  @Override
  public float getWidgetX() {
    return x;
  }

  @Override
  public void setWidgetX(float x) {
    this.x = x;
  }

  @Override
  public void setWidgetWidth(float width) {
    this.width = width;
  }

  @Override
  public float getWidgetY() {
    return y;
  }

  @Override
  public void setWidgetY(float y) {
    this.y = y;
  }

  /**
   * Replaces any earlier callback; with none set, the button never reacts to the mouse.
   */
  public void buttonHovered(Runnable runnable) {
    this.hovered = runnable;
  }

  public void buttonClicked(Runnable runnable) {
    this.clicked = runnable;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // Inset by one on each side, so the one-unit hover growth restores the full bounds: x=10 and
    // width=20 give 11..29 normally and 10..30 on hover.
    Cuboid rect = Cuboid.fromRect(x + 1, y + 1, width - 2, height - 2);
    // Inset by three, which leaves a two-unit margin between the icon and the button's edge.
    Cuboid iconCuboid = Cuboid.fromRect(x + 3, y + 3, width - 6, height - 6);
    // The hit test uses the un-grown rectangle, so the one-unit outer rim never counts as hovered.
    if (rect.isInArea(mouseX, mouseY) && hovered != null) {
      rect.left(rect.left() - 1);
      rect.right(rect.right() + 1);
      rect.top(rect.top() - 1);
      rect.bottom(rect.bottom() + 1);
      if (icon != null) {
        iconCuboid.left(iconCuboid.left() - 1);
        iconCuboid.right(iconCuboid.right() + 1);
        iconCuboid.top(iconCuboid.top() - 1);
        iconCuboid.bottom(iconCuboid.bottom() + 1);
      }
      hovered.run();
      // clicked is run here whenever hovered is set, so buttonClicked must be called alongside
      // buttonHovered.
      if (mouse.isDown(0)) {
        clicked.run();
      }
    }
    // The corner radius is fixed at 3, and the color is passed through unchanged.
    drawHelper.drawRoundedRect(rect, 3F, color);
    if (icon != null) {
      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(iconCuboid);
    }
  }

  @Inject
  public CompressedItemsButton(IDrawHelper drawHelper, Mouse mouse) {
    this.drawHelper = drawHelper;
    this.mouse = mouse;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }

  public ResourceLocation getIcon() {
    return icon;
  }

  public void setIcon(ResourceLocation icon) {
    this.icon = icon;
  }
}
