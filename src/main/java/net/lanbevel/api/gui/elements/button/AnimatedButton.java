/*
 * Draws a bordered button whose top and bottom edges fill with green from both ends while the
 * pointer is over it, and shrink back once the pointer leaves. Each draw first recomputes the
 * hover state and the geometry. It then swaps easing helpers on a change of hover state and moves
 * the shared factor toward its target. Last it paints the background, the edges and the centred
 * label, in that order. A click is accepted only when the last draw found the pointer over an
 * enabled button.
 */
package net.lanbevel.api.gui.elements.button;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class AnimatedButton extends DefaultModButton {

  /**
   * These are copied in the constructor and refreshed from the widget getters on every draw, and
   * only the rectangles below read them, so the border follows the widget when it moves.
   */
  private float x;
  private float y;
  private float width;
  private float height;
  private float lineWidth;
  /**
   * Set by each draw and read by mouseClickedWidget, so a click counts only where the pointer was
   * at the last frame.
   */
  private boolean hovered;
  /**
   * Extra green length added at each end, in whole units; it carries over between frames and is
   * the start value for every interpolation step.
   */
  private int factor;
  private float factorLength;

  /**
   * At most one of the two helpers is live. A change of hover state creates the other one and
   * drops this one, which restarts the 1500 ms curve from the current factor.
   */
  private InterpolationHelper hoverIn;
  private InterpolationHelper hoverOut;

  public AnimatedButton(String label, float buttonX, float buttonY, float buttonWidth, float buttonHeight
      , ButtonClickListener buttonClickListener) {
    // A line width of 1 is passed to the parent and also kept here for this class's own border
    // rectangles.
    super(label, buttonX, buttonY, buttonWidth, buttonHeight, 1f, buttonClickListener);
    this.x = buttonX;
    this.y = buttonY;
    this.width = buttonWidth;
    this.height = buttonHeight;
    this.lineWidth = 1f;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    this.hovered = this.getWidgetX() <= mouseX
        && this.getWidgetX() + this.getWidgetWidth() >= mouseX
        && this.getWidgetY() <= mouseY
        && this.getWidgetY() + this.getWidgetHeight() >= mouseY
        && this.isEnabled();

    float widgetWidth = this.getWidgetWidth();
    this.x = this.getWidgetX();
    this.y = this.getWidgetY();
    this.width = widgetWidth;
    this.height = this.getWidgetHeight();

    // Worked: for width 150 the fixed green part is about 29.6 at each end, the white middle is
    // 90.8 and the target factor is about 72.6. The two green runs meet once the factor passes
    // about 45.4, since 29.6 + 45.4 = 75 is half the width.
    float minimumGreenPartLength = widgetWidth * 0.19733334f;
    float whiteElement = widgetWidth - minimumGreenPartLength * 2;
    factorLength = whiteElement * 0.8f;

    if (this.hovered) {
      // Only the first hovered frame builds the helper; later hovered frames reuse it, so the
      // curve keeps running instead of restarting.
      if (hoverIn == null) {
        hoverIn = new InterpolationHelper(1500L, EasingFunction.IN_OUT_SINE);
        hoverIn.start();
        hoverOut = null;
      }
    } else {
      if (hoverOut == null) {
        hoverOut = new InterpolationHelper(1500L, EasingFunction.IN_OUT_SINE);
        hoverOut.start();
        hoverIn = null;
      }
    }
    // Hover animation
    if (hoverIn != null) {
      // The cast drops the fraction, so the factor moves in whole steps.
      factor = (int) hoverIn.interpolateBetween(factor, factorLength); // The factor is used to make the green box full length
    }

    if (hoverOut != null) {
      factor = (int) hoverOut.interpolateBetween(factor, 0); // The factor is used to make the green box full length
    }

    int bitShiftableAlphaValue = this.bitShiftableAlphaValue();
    // Hovered frames add a dark green tint to the background, otherwise it is black; both carry
    // the fade alpha in the top byte.
    this.drawHelper.drawRect(x, y, x+width, y+height, (this.hovered ? 0x00000F03: 0) | bitShiftableAlphaValue);

    // The white edges are drawn first so the green runs drawn next cover them from each end.
    this.drawHelper.drawRect(x, y + height, x + width, y+height - lineWidth,0xffffffff); // bottom
    this.drawHelper.drawRect(x, y, x + width, y + lineWidth,0xffffffff); // top

    this.drawHelper.drawRect(x, y, x + minimumGreenPartLength + factor, y + lineWidth, 0xff08fc4c); // top left
    this.drawHelper.drawRect(x, y + height, x + minimumGreenPartLength + factor, y + height - lineWidth, 0xff08fc4c); // bottom left
    // The left and right edges stay green at full height whatever the factor.
    this.drawHelper.drawRect(x, y, x+lineWidth, y + height, 0xff08fc4c); //left

    this.drawHelper.drawRect(x + width, y, x + width - minimumGreenPartLength - factor, y + lineWidth, 0xff08fc4c); //top right
    this.drawHelper.drawRect(x + width, y + height, x + width - minimumGreenPartLength - factor, y + height - lineWidth, 0xff08fc4c); //bottom right
    this.drawHelper.drawRect(x + width, y, x + width - lineWidth, y + height, 0xff08fc4c); //right

    float textX = this.getWidgetX()+(this.getWidgetWidth()/2);
    // Half of the scaled 8-unit text height is subtracted to centre the label vertically.
    float textY = this.getWidgetY()+(this.getWidgetHeight()/2)-((this.scale * 8f) / 2);
    // Translate to the text point, scale, then translate back, so the label is scaled in place;
    // popMatrix restores the earlier transform.
    this.glUtil.pushMatrix();

    this.glUtil.translate(textX, textY, 0);
    this.glUtil.scale(this.scale, this.scale, 0);
    this.glUtil.translate(-textX, -textY, 0);

    // Hovered implies enabled, so the grey 0x666666 is used only for disabled buttons.
    this.drawHelper.drawCenteredString(this.getLabel(), textX, textY,
        (this.hovered ? this.hoveredTextColor : !this.isEnabled()
            ? 0x666666 : this.textColor) | this.bitShiftableAlphaValue());
    this.glUtil.popMatrix();
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    if (!this.hovered) {
      return false;
    }
    // Listeners are called here directly, in list order, and each one receives this button.
    for (ButtonClickListener clickListener : this.getClickListeners()) {
      clickListener.onClick(this);
    }
    return true;
  }
}
