/*
 * Draws a filled rectangle in one color as a widget; its edges and color are fixed at
 * construction, and all instances share one draw helper fetched from the injector.
 */
package net.lanbevel.api.gui.elements;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;

public class RectangleWidget implements IWidget {

  protected final float left;
  protected final float top;
  protected final float right;
  protected final float bottom;
  protected final int color;
  /**
   * Resolved once when the class initializes, so the injector must be ready before this class is
   * first used.
   */
  protected static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  @Override
  public float getWidgetHeight() {
    return this.left;
  }

  @Override
  public float getWidgetWidth() {
    return this.top;
  }

  @Override
  public float getWidgetX() {
    return this.right;
  }

  @Override
  public void setWidgetX(float x) {}

  @Override
  public float getWidgetY() {
    return this.bottom;
  }

  @Override
  public void setWidgetY(float y) {}

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // Passes the four edges, not a position and size.
    DRAW_HELPER.drawRect(this.left, this.top, this.right, this.bottom, this.color);
  }

  public RectangleWidget(float left, float top, float right, float bottom, int color) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.color = color;
  }
}
