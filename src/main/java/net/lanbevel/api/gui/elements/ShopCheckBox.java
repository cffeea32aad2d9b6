/*
 * Draws a checkbox whose border changes colour while forgotToCheck is set, which flags a box that
 * still needs ticking; a click the parent accepts clears the flag. The layout depends on
 * textPosition, and the marks scale by size / 10. An unchecked box shows a check preview on hover,
 * or a cross when showCross is on.
 */
package net.lanbevel.api.gui.elements;

public class ShopCheckBox extends CheckBox {

  private boolean forgotToCheck = false;

  public ShopCheckBox(String title, boolean state, TextPosition textPosition, boolean showCross) {
    super(title, state, textPosition, showCross);
  }

  @Override
  public void draw(float x, float y, int mouseX, int mouseY, float size, boolean drawBackground) {
    // Marks are laid out on a 10-unit box: size 20 gives ratio 2, so the check is 16 by 13 at an
    // inset of 2.
    float ratio = size / 10;
    float textX = x;

    switch (textPosition) {
      case NONE:
        checkBoxX = x;
        checkBoxY = y;
        break;
      case LEFT:
        // The box sits after the label plus a 6-pixel gap, raised by one ratio unit to line up
        // with the text.
        checkBoxX = x + drawHelper.getStringWidth(title) + 6;
        checkBoxY = (int) (y - 1 * ratio);
        break;
      case RIGHT:
        checkBoxX = x;
        checkBoxY = (int) (y - 1 * ratio);
        textX = x + 16;
        break;
    }

    if (textPosition != TextPosition.NONE)
      drawHelper.drawStringWithShadow(title, textX, y, -1);

    if (drawBackground)
      drawHelper.drawBorderRect(
          checkBoxX,
          checkBoxY,
          checkBoxX + size,
          checkBoxY + size,
          -16448251,
          forgotToCheck ? -2934471 : -1);

    if (!state) {
      boolean hovering = drawHelper.isInBounds(checkBoxX, checkBoxY, checkBoxX + size, checkBoxY + size, mouseX, mouseY);

      if (!hovering && !showCross)
        return;

      // Textures are placed from y rather than checkBoxY, so with a label they sit one ratio unit
      // lower inside the box than with NONE.
      drawHelper.bindTexture(hovering ? CHECK_HOVER : CROSS);

      if (hovering)
        drawHelper.drawTexturedRect(checkBoxX + 1 * ratio, y + 1 * ratio, 8 * ratio, 6.5 * ratio);
      else
        drawHelper.drawTexturedRect(checkBoxX + 1.5F * ratio, y + 0.5F * ratio, 7 * ratio, 7 * ratio);

      return;
    }

    drawHelper.bindTexture(CHECK);
    drawHelper.drawTexturedRect(checkBoxX + 1 * ratio, y + 1 * ratio, 8 * ratio, 6.5 * ratio);
  }

  @Override
  public boolean click(int mouseX, int mouseY) {
    // The flag is cleared only when the parent reports the click as handled.
    if (super.click(mouseX, mouseY)) {
      forgotToCheck = false;
      return true;
    }
    return false;
  }

  public void setForgotToCheck(boolean forgotToCheck) {
    this.forgotToCheck = forgotToCheck;
  }
}
