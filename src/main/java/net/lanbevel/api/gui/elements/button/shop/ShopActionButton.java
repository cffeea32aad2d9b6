/*
 * Draws a filled rounded shop action button with centred text, sized from the button height and
 * shrunk to fit the width. It grows 5% on hover and dims both colours when disabled. Clicks are
 * judged by an inclusive left-button hit test.
 */
package net.lanbevel.api.gui.elements.button.shop;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.elements.button.DefaultModButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;

public class ShopActionButton extends DefaultModButton {
  private static final float ROUNDED = 1.5f;

  private final IDrawHelper drawHelper =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final float textScale;
  private final Fonts font;

  public ShopActionButton(
      String label,
      float x,
      float y,
      float width,
      float height,
      float textScale,
      Fonts font) {
    // Built with a null click listener.
    super(label, x, y, width, height, null);
    this.textScale = textScale;
    this.font = font;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // -1 is opaque white; the disabled state uses other signed ARGB values for both text and fill.
    int fontColor = this.isEnabled() ? -1 : -13684687;
    int buttonColor = this.isEnabled() ? -15958502 : -14934754;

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

    // The corner radius is one eighth of the height.
    this.drawHelper.drawRoundedRect(position, height / 8, buttonColor);

    FontRenderer fontRenderer = this.font.renderer();

    // Text scale grows with the button height relative to the font height and is 5% larger while
    // the cursor is inside the inclusive bounds.
    float textScale = 0.4878049F * height / fontRenderer.getFontHeight()
        * (hovered ? 1.05F : 1);

    // Too-wide text is rescaled to 90% of the width: a scaled width of 120 on a 100 wide button
    // gives factor 0.9 × 100 / 120 = 0.75, so the text becomes 90 wide.
    if (textScale * fontRenderer.getStringWidth(this.getLabel()) > width) {
      textScale = textScale * 0.9f * (width / ((textScale * fontRenderer.getStringWidth(this.getLabel()))));
    }

    // Centred horizontally from the final scaled width; y is the vertical middle plus 1.
    fontRenderer.drawScaledString(
        this.getLabel(),
        x + (width / 2.0F) - ((textScale * fontRenderer.getStringWidth(this.getLabel())) / 2.0F),
        y + (height / 2.0F) + 1,
        fontColor,
        textScale);
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    // Only mouse button 0 counts, and edge pixels count as inside.
    if (mouseButton != 0) return false;

    return !(mouseX < this.getWidgetX()
             || mouseX > this.getWidgetX() + this.getWidgetWidth()
             || mouseY < this.getWidgetY()
             || mouseY > this.getWidgetY() + this.getWidgetHeight());
  }

}
