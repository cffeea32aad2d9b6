/*
 * Text button that installs, in each constructor, a foreground renderer that draws the label
 * centred in the box. The label uses the hovered colour when hovered, grey when disabled and the
 * normal colour otherwise, ORed with the fade alpha. If a custom font is set, the font renderer's
 * centred scaled drawing is used instead. After the label, a hover consumer, if one is given, runs
 * on each hovered frame. Fluent methods set the font, the text scale and the consumer after
 * construction.
 */
package net.lanbevel.api.gui.elements.button;

import java.util.function.Consumer;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.IScalableButton;
import net.lanbevel.mod.font.Fonts;

public class DefaultModButton extends CustomModButton implements IScalableButton {

  /**
   * Text scale; it sizes the label and also sets the vertical centring offset.
   */
  protected float scale = 1;
  /**
   * Plain RGB; the alpha byte is ORed in at draw time.
   */
  protected int textColor = 0xFFFFFF;
  protected int hoveredTextColor = 0xEAFFEE;
  private Fonts customFont;
  /**
   * Optional; null means nothing runs on hover.
   */
  private Consumer<Void> hoverConsumer;

  /**
   * Creates a button with provided label, x, y, width, height and line width
   *
   * @param label       -> Label to be displayed
   * @param buttonX      -> X coordinate of the button
   * @param buttonY      -> Y coordinate of the button
   * @param buttonWidth  -> Width of the button
   * @param buttonHeight -> Height of the button
   * @param lineWidth    -> Width of the border line
   * @param buttonClickListener -> Listener called on click
   */
  public DefaultModButton(String label, float buttonX, float buttonY, float buttonWidth, float buttonHeight
      , float lineWidth, ButtonClickListener buttonClickListener) {
    // Null is passed as the foreground renderer because the lambda below reads this, which cannot
    // be used before the super call; the default background renderer stays.
    super(buttonX, buttonY, buttonWidth, buttonHeight, lineWidth, buttonClickListener, null);
    this.setLabel(label);

    this.setCustomModButtonRenderer((x, y, width, height, enabled, hovered,
                                     bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      float textX = this.getWidgetX() + (this.getWidgetWidth() / 2);
      // Worked: at y 20 with height 20 and scale 1, the text top is 20 + 10 - 4 = 26, which
      // centres an 8-unit line.
      float textY = this.getWidgetY() + (this.getWidgetHeight() / 2) - ((this.scale * 8) / 2);
      // Without a custom font, the label is scaled about the text point on the matrix, and the
      // matrix is then restored.
      if (this.customFont == null) {
        this.glUtil.pushMatrix();

        this.glUtil.translate(textX, textY, 0);
        this.glUtil.scale(this.scale, this.scale, 0);
        this.glUtil.translate(-textX, -textY, 0);

        this.drawHelper.drawCenteredString(this.getLabel(), textX, textY,
            (hovered ? this.hoveredTextColor : !this.isEnabled()
                ? 0x666666 : this.textColor) | bitShiftableAlphaValue);
        this.glUtil.popMatrix();
      } else {

        // The custom-font path gets the vertical midpoint rather than textY, and the scale is
        // passed in rather than set on the matrix.
        this.drawHelper.fontRenderer().drawCenteredScaledStringNew(this.getLabel(), textX, this.getWidgetY() + (this.getWidgetHeight() / 2),
            (hovered ? this.hoveredTextColor : !this.isEnabled()
                ? 0x666666 : this.textColor) | bitShiftableAlphaValue, this.scale);
      }
      // The early return only skips the consumer; the label has already been drawn.
      if (hovered) {
        if (this.hoverConsumer == null) {
          return;
        }
        // Called with null on every hovered frame, not once per hover, so the consumer runs on
        // each draw while the pointer stays over the button.
        this.hoverConsumer.accept(null);
      }
    });
  }

  public DefaultModButton(String label, float buttonX, float buttonY, float buttonWidth, float buttonHeight
      , ButtonClickListener buttonClickListener) {
    // This form keeps the parent's default 0.8 line width.
    super(buttonX, buttonY, buttonWidth, buttonHeight, buttonClickListener, null);
    this.setLabel(label);
    this.setCustomModButtonRenderer((x, y, width, height, enabled, hovered,
                                     bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      float textX = this.getWidgetX() + (this.getWidgetWidth() / 2);
      float textY = this.getWidgetY() + (this.getWidgetHeight() / 2) - ((this.scale * 8) / 2);
      if (this.customFont == null) {
        // Here the label with the default font goes through drawScaledString with the scale
        // argument, instead of matrix calls.
        drawHelper.drawScaledString(this.getLabel(), textX, textY,
            (hovered ? this.hoveredTextColor : !this.isEnabled()
                ? 0x666666 : this.textColor) | bitShiftableAlphaValue, this.scale, false, true);
      } else {
        this.drawHelper.fontRenderer().drawCenteredScaledStringNew(this.getLabel(), textX, this.getWidgetY() + (this.getWidgetHeight() / 2),
            (hovered ? this.hoveredTextColor : !this.isEnabled()
                ? 0x666666 : this.textColor) | bitShiftableAlphaValue, this.scale);
      }
      if (hovered) {
        if (this.hoverConsumer == null) {
          return;
        }
        this.hoverConsumer.accept(null);
      }
    });
  }

  /**
   * Returns this typed as IScalableButton, so chained calls see only that interface's methods.
   */
  @Override
  public IScalableButton withCustomFont(Fonts font) {
    this.customFont = font;
    return this;
  }

  @Override
  public IScalableButton withTextScale(float scale) {
    this.scale = scale;
    return this;
  }

  @Override
  public IScalableButton withHoverConsumer(Consumer<Void> consumer) {
    this.hoverConsumer = consumer;
    return this;
  }

  @Override
  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setHoveredTextColor(int hoveredTextColor) {
    this.hoveredTextColor = hoveredTextColor;
  }
}
