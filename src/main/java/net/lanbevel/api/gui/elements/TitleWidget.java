/*
 * Draws a 12-high header band in backgroundColor across width, with the text at scale 0.7 placed
 * at the band's horizontal middle and 4 below its top. A layout can move the band through the
 * setters; the width stays as constructed.
 */
package net.lanbevel.api.gui.elements;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;

public class TitleWidget implements IWidget {

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private String text;
  private float x, y;
  private float width;
  private int backgroundColor;

  @Override
  public float getWidgetWidth() {
    return width;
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
  public float getWidgetY() {
    return y;
  }

  @Override
  public void setWidgetY(float y) {
    this.y = y;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // The band height is fixed at 12, whatever the text or width.
    DRAW_HELPER.drawRect(x, y, x + width, y + 12, backgroundColor);
    DRAW_HELPER.drawScaledString(text,x + width / 2, y + 4, -1, 0.7f, false, true);
  }

  public TitleWidget(String text, float x, float y, float width, int backgroundColor) {
    this.text = text;
      this.x = x;
      this.y = y;
      this.width = width;
      this.backgroundColor = backgroundColor;
  }
}
