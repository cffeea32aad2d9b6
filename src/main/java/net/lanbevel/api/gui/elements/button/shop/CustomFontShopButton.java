/*
 * Renders a shop button's label in a caller-chosen custom font, enlarged about its own centre,
 * instead of the inherited label drawing. The constructor installs this as the button's custom
 * renderer. While the button is hovered, an optional callback set through setHoverConsumer runs on
 * every rendered frame.
 */
package net.lanbevel.api.gui.elements.button.shop;

import java.util.function.Consumer;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.mod.font.Fonts;

public class CustomFontShopButton extends ShopButton {

  /**
   * Optional; stays null until setHoverConsumer is called, and the renderer skips it while null.
   */
  private Consumer<Void> hoverConsumer;

  public CustomFontShopButton(
          String label, float x, float y, float width, float height, ButtonClickListener buttonClickListener, Fonts customFont) {
    super(label, x, y, width, height, buttonClickListener);

    super.setCustomModButtonRenderer((buttonX, buttonY, buttonWidth, buttonHeight, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      float centerX = this.getWidgetX() + this.getWidgetWidth() / 2F;
      float centerY = this.getWidgetY() + this.getWidgetHeight() / 2F - (8F * scale) / 2F + 4F;
      // The matrix is translated to the label centre, scaled by 1.1 × scale, then translated back,
      // so the text grows around its centre instead of the screen origin; the pop restores the
      // matrix for whatever draws next.
      this.glUtil.pushMatrix();
      this.glUtil.translate(centerX, centerY, 0F);
      this.glUtil.scale(1.1f * scale, 1.1f * scale, 0F);
      this.glUtil.translate(-centerX, -centerY, 0F);
      // Colour precedence is hovered → hoveredTextColor, otherwise enabled → textColor, otherwise
      // grey 0x666666; the alpha bits are OR-ed into whichever is chosen.
      customFont.renderer().drawCenteredScaledString(getLabel(), centerX, centerY, (hovered ? hoveredTextColor : (isEnabled() ? textColor : 0x666666)) | bitShiftableAlphaValue, 1.0f);
      this.glUtil.popMatrix();
      if (hovered) {
        if(hoverConsumer == null) return;
        hoverConsumer.accept(null);
      }
    });
  }

  public void setHoverConsumer(Consumer<Void> hoverConsumer) {
    this.hoverConsumer = hoverConsumer;
  }
}
