/*
 * Shows a fixed text label drawn in the ARIAL_ROUNDED font at scale * 1.1, passing x and y + 4.5
 * to drawCenteredScaledString. The position setters ignore their input, so the widget stays where
 * it was built.
 */
package net.lanbevel.api.gui.elements;

import java.awt.Color;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;

public final class TextWidget implements IWidget {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private final String text;
  private final boolean shadowed;
  private final int color;
  private final float x,y;
  private final float scale;

  public TextWidget(String text, int color, float x, float y, float scale) {
    this.text = text;
      this.color = color;
      this.x = x;
      this.y = y;
    this.shadowed = false;
    this.scale = scale;
}
  /**
   * Defaults to scale 1.0.
   */
  public TextWidget(String text, int color, float x, float y) {
  this(text,color,x,y,1.0F);
  }

  /**
   * Defaults to white and scale 1.0.
   */
  public TextWidget(String text, float x, float y) {
  this(text,Color.WHITE.getRGB(),x,y,1.0F);
  }
  @Override
  public float getWidgetHeight() {
    // Constant whatever the scale.
    return 15;
  }

  @Override
  public float getWidgetWidth() {
    // Measured by the draw helper on the unscaled text, not with the font that draw uses.
    return DRAW_HELPER.getStringWidth(this.text);
  }

  @Override
  public float getWidgetX() {
    return this.x;
  }

  @Override
  public void setWidgetX(float x) {}

  @Override
  public float getWidgetY() {
    return this.y;
  }

  @Override
  public void setWidgetY(float y) {}

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
      FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();

      renderer.drawCenteredScaledString(text, x, y + 4.5f, color,scale * 1.1F);
  }

  public TextWidget(String text, boolean shadowed, int color, float x, float y, float scale) {
    this.text = text;
    this.shadowed = shadowed;
    this.color = color;
    this.x = x;
    this.y = y;
    this.scale = scale;
  }
}
