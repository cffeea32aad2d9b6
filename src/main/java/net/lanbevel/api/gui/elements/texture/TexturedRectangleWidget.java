/*
 * Draws a textured rectangle as a widget whose position and size are fixed at construction. One
 * draw helper, taken from the injector, is shared by every instance. Each draw binds the stored
 * texture and then draws the rectangle.
 */
package net.lanbevel.api.gui.elements.texture;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.LanbeVel;

public class TexturedRectangleWidget implements IWidget {

  /**
   * Resolved once, when the class is first initialised, so the injector must be available by then.
   */
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  protected final float x;
  protected final float y;
  protected final float height;
  protected final float width;

  protected final ResourceLocation resourceLocation;

  @Override
  public float getWidgetHeight() {
    return this.height;
  }

  @Override
  public float getWidgetWidth() {
    return this.width;
  }

  @Override
  public float getWidgetX() {
    return this.x;
  }

  @Override
  public void setWidgetX(final float x) {
    // The position is fixed at construction.
  }

  @Override
  public float getWidgetY() {
    return this.y;
  }

  @Override
  public void setWidgetY(final float y) {
    // The position is fixed at construction.
  }

  @Override
  public void draw(final int mouseX, final int mouseY, final float partialTicks) {
    // The texture is bound before the rectangle is drawn on every call, because other widgets may
    // bind different textures between frames.
    DRAW_HELPER.bindTexture(resourceLocation);
    DRAW_HELPER.drawTexturedRect(x, y, width, height);
  }

  /**
   * Height comes before width here, while the draw call passes width first.
   */
  public TexturedRectangleWidget(final float x, final float y, final float height, final float width, final ResourceLocation resourceLocation) {
    this.x = x;
    this.y = y;
    this.height = height;
    this.width = width;
    this.resourceLocation = resourceLocation;
  }
}
