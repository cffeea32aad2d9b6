/*
 * Draws a rounded button with an upper-cased label centred across it, using green fill and white
 * text when enabled and white fill and grey text when not. Position and size are read from the
 * inherited widget getters on every frame, and the draw helper is fetched from the injector once
 * per instance.
 */
package net.lanbevel.api.gui.elements.button.shop;

import java.awt.Color;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.elements.button.DefaultModButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

public class ShopCategoryDailyButton extends DefaultModButton {

  private final IDrawHelper drawHelper =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  public ShopCategoryDailyButton(String text, float x, float y, float width, float height) {
    // The label is upper-cased once here, so every later draw and width measurement uses the
    // upper-case text; the null last argument is passed to the parent unchanged.
    super(text.toUpperCase(), x, y, width, height, null);
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    float x = this.getWidgetX();
    float y = this.getWidgetY();
    float width = this.getWidgetWidth();
    float height = this.getWidgetHeight();
    Cuboid position = Cuboid.builder().width(width).height(height).moveAbsolute(x, y).build();
    // The corner radius is an eighth of the height, so a 40-high button gets radius 5.
    this.drawHelper
        .drawRoundedRect(position, height / 8F, this.isEnabled() ? 0xFF10731B : Color.WHITE.getRGB());

    FontRenderer fontRenderer = Fonts.FRANKLIN_GOTHIC_30.renderer();
    // Scale that fits the font to the button height: at height 40 with a 20-high font, textScale =
    // 0.7317 * 40 / 20 / 1.75 ≈ 0.84.
    float textScale = 0.73170733F * height / fontRenderer.getFontHeight() / 1.75F;
    fontRenderer.drawVerticallyCenteredScaledString(
        this.getLabel(),
        x + width / 2F - textScale * fontRenderer.getStringWidth(this.getLabel()) / 2F,
        y + height * 0.625F,
        this.isEnabled() ? -1 : 0xFF4F4F4F,
        textScale);
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    // Only button 0 can hit; any other button returns false without checking bounds.
    if (mouseButton != 0) {
      return false;
    }
    // All four edges are inclusive.
    return mouseX >= this.getWidgetX() &&
        mouseX <= this.getWidgetX() + this.getWidgetWidth() &&
        mouseY >= this.getWidgetY() &&
        mouseY <= this.getWidgetY() + this.getWidgetHeight();
  }
}
