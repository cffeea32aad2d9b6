/*
 * Draws an upper-cased shop category tab as a rounded rectangle with centred, height-scaled text.
 * The fill and text colours are chosen from the enabled flag. The labels "jewels" and "cases" get
 * their own treatment: a different disabled fill for the first, and a case icon with text moved
 * right for the second. Clicks use the same inclusive left-button hit test as the other shop
 * buttons.
 */
package net.lanbevel.api.gui.elements.button.shop;

import java.awt.Color;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.button.DefaultModButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class ShopCategoryButton extends DefaultModButton {

  private final IDrawHelper drawHelper = LanbeVel.getInjector()
      .getInstance(IDrawHelper.class);

  private final Fonts font;

  public ShopCategoryButton(String label, float x, float y, float width, float height,
      Fonts font) {
    // Upper-casing here is why the later label checks compare with equalsIgnoreCase.
    super(label.toUpperCase(), x, y, width, height, null);
    this.font = font;
  }
  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE,true);
  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {

    // Started on the first draw only; later frames leave it running.
    if(!interpolationHelper.isStarted())
      interpolationHelper.start();

    float x = this.getWidgetX();
    float y = this.getWidgetY();

    float width = this.getWidgetWidth();
    float height = this.getWidgetHeight();

    Cuboid position = Cuboid.builder()
        .width(width)
        .height(height)
        .moveAbsolute(x, y)
        .build();

    boolean hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;

    // For the "jewels" tab, the disabled fill is 0xFF00D4FF instead of white; the enabled fill
    // 0xFF10731B is the same for every tab.
    if(this.getLabel().equalsIgnoreCase("jewels")) {
      this.drawHelper.drawRoundedRect(position, 2f, this.isEnabled() ? 0xFF10731B :0xFF00D4FF);
    }else {
      this.drawHelper.drawRoundedRect(position, 2f, this.isEnabled() ? 0xFF10731B : Color.WHITE.getRGB());
    }

    FontRenderer fontRenderer = this.font.renderer();

    // Same scaling rule as ShopActionButton: the scale follows the height relative to the font
    // height and is 5% larger on hover.
    float textScale = 0.4878048780487805F * height / fontRenderer.getFontHeight()
        * (hovered ? 1.05F : 1);

    // Oversized text is shrunk to 90% of the button width.
    if (textScale * fontRenderer.getStringWidth(this.getLabel()) > width) {
      textScale = textScale * 0.9f * (width / ((textScale * fontRenderer.getStringWidth(this.getLabel()))));
    }

    // For "cases", with x 0, width 100, height 20 and scaled text width 40: the text starts at 50
    // - 20 + 12 = 42, the icon centre is (0 + 42) / 2 = 21, the icon is 14 square, and it is drawn
    // at (14, 3).
    if (getLabel().equalsIgnoreCase("cases")) {
      float originX = x + (width / 2.0F);
      originX = originX - ((textScale * fontRenderer.getStringWidth(this.getLabel())) / 2.0F) + (width * 0.12F);

      float centerX = (x + originX) / 2.0f;

      float iconSize = height * 0.7f;

      float startX = centerX - iconSize / 2.0f;
      float startY = y + height / 2.0F - iconSize / 2.0F;

      drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/case.png"));
      drawHelper.drawTexturedRect(startX, startY, iconSize, iconSize);

      fontRenderer.drawScaledString(
              this.getLabel(),
              x + (width / 2.0F) - ((textScale * fontRenderer.getStringWidth(this.getLabel())) / 2.0F) + (width * 0.12F),
              y + (height / 2.0F),
              this.isEnabled() ? 0xFFFFFFFF : 0xFF4F4F4F,
              textScale);
    } else {
      fontRenderer.drawScaledString(
              this.getLabel(),
              x + (width / 2.0F) - ((textScale * fontRenderer.getStringWidth(this.getLabel())) / 2.0F),
              y + (height / 2.0F),
              this.isEnabled() ? 0xFFFFFFFF : 0xFF4F4F4F,
              textScale);
    }
  }

  /**
   * Only mouse button 0 counts, and edge pixels count as inside the bounds.
   */
  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    if (mouseButton != 0) return false;
    return !(mouseX < this.getWidgetX()
        || mouseX > this.getWidgetX() + this.getWidgetWidth()
        || mouseY < this.getWidgetY()
        || mouseY > this.getWidgetY() + this.getWidgetHeight());
  }

}
