/*
 * Plain text shop button whose background is a bordered rectangle coloured by hover and enabled
 * state. A flag can invert the hover state for the background only. Both text colours start at 0
 * until set through the chaining helpers.
 */
package net.lanbevel.api.gui.elements.button.shop;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.button.DefaultModButton;

public class ShopButton extends DefaultModButton {

  private int borderColor = 0xFFFFFF;

  public ShopButton(float x, float y, float width, float height, ButtonClickListener buttonClickListener) {
    // Falls back to the literal label "Shop".
    this("Shop", x, y, width, height, buttonClickListener);
  }

  public ShopButton(String label, float x, float y, float width, float height, ButtonClickListener buttonClickListener) {
    this(label, x, y, width, height, buttonClickListener, false);
  }

  public ShopButton(String label, float x, float y, float width, float height, ButtonClickListener buttonClickListener, boolean reverseColors) {
    super(label, x, y, width, height, buttonClickListener);
    setTextColor(0);
    setHoveredTextColor(0);
    // reverseColors only flips the hovered flag inside this background renderer; the text colours
    // still follow the real hover state.
    setCustomModButtonBackgroundRenderer((buttonX, buttonY, buttonWidth, buttonHeight, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {
      if(reverseColors) {
        hovered = !hovered;
      }
      // Idle enabled buttons use 0x49fe37 with the settable borderColor. Hovered ones use 0xFFFFFF
      // for both colours, and disabled idle ones use 0x1b1b1b and 0x000000, each with the frame's
      // alpha OR-ed in.
      if (!hovered && enabled) {
        drawHelper.drawBorderRect(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight, 0x49fe37 | bitShiftableAlphaValue, borderColor | bitShiftableAlphaValue);
      } else {
        drawHelper.drawBorderRect(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight, (hovered ? 0xFFFFFF : 0x1b1b1b) | bitShiftableAlphaValue, (hovered ? 0xFFFFFF : 0x000000) | bitShiftableAlphaValue);
      }
    });
  }

  /**
   * White text normally and black when hovered; returns this for chaining.
   */
  public ShopButton withInvertedTextColor() {
    return withTextColor(0xFFFFFFFF, 0xFF000000);
  }

  public ShopButton withTextColor(int textColor, int hoveredTextColor) {
    setTextColor(textColor);
    setHoveredTextColor(hoveredTextColor);
    return this;
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }
}
