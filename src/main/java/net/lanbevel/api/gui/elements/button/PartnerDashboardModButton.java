/*
 * Builds a text button whose background and label drawing are passed as lambdas to the
 * CustomModButton superclass at construction. Each constructor installs its own pair of renderers.
 * The first constructor insets the hovered highlight by the given line width and draws disabled
 * labels in 0x666666. The second insets by one unit and uses the hovered colour for disabled
 * labels. Both renderers read the scale, colour and hover-consumer fields on every draw, so the
 * fluent setters take effect on the next frame without rebuilding the renderers.
 */
package net.lanbevel.api.gui.elements.button;

import java.util.function.Consumer;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.IScalableButton;
import net.lanbevel.mod.font.Fonts;

public class PartnerDashboardModButton extends CustomModButton implements IScalableButton {

  /**
   * Label scale, applied about the label centre; 1 draws at normal size.
   */
  private float scale = 1.F;

  private int textColor = 0xFFFFFF;
  private int hoveredTextColor = 0xEAFFEE;

  /**
   * Called with null once per label render while the pointer hovers; when left null, nothing is
   * called.
   */
  private Consumer<Void> hoverConsumer;

  public PartnerDashboardModButton(
      String label,
      float x,
      float y,
      float width,
      float height,
      float lineWidth,
      ButtonClickListener buttonClickListener) {
    super(x, y, width, height, lineWidth, buttonClickListener, null);
    setLabel(label);
    // When hovered, a full rectangle in 0x7CFF98 is overdrawn by an inner rectangle inset by the
    // constructor's lineWidth, which leaves a border that thick. When disabled, a bordered
    // rectangle is drawn; otherwise the fill is the alpha value alone. Each colour is OR-ed with
    // bitShiftableAlphaValue.
    setCustomModButtonBackgroundRenderer(
        (x1, y1, width1, height1, lineWidth1, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {
          if (hovered) {
            this.drawHelper.drawRect(
                x1,
                y1,
                x1 + width1,
                y1 + height1,
                0x7CFF98 | bitShiftableAlphaValue);
            this.drawHelper.drawRect(
                x1 + lineWidth,  y1 + lineWidth,
                x1 + width1 - lineWidth,
                y1 + height1 - lineWidth, 0xF03 | bitShiftableAlphaValue);
          } else if (!enabled) {
            this.drawHelper.drawBorderRect(
                x1, y1,
                x1 + width1, y1 + height1,
                bitShiftableAlphaValue, 0x7CFF98 | bitShiftableAlphaValue);
          } else {
            this.drawHelper.drawRect(x1, y1, x1 + width1, y1 + height1, bitShiftableAlphaValue);
          }
        });

    setCustomModButtonRenderer(
        (x1, y1, width1, height1, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
          // Position comes from the widget getters, not the lambda arguments. Centre Y is raised
          // by half of scale*8; for example, y 10, height 20 and scale 1.5 give 10 + 10 - 6 = 14.
          float centerX = getWidgetX() + getWidgetWidth() / 2.0F;
          float centerY = getWidgetY() + getWidgetHeight() / 2.0F - (scale * 8) / 2.F;

          // Translating, scaling and translating back makes the scale pivot on (centerX, centerY),
          // so the centred label grows in place; the pop restores the matrix for later widgets.
          this.glUtil.pushMatrix();
          this.glUtil.translate(centerX, centerY, 0.F);
          this.glUtil.scale(this.scale, this.scale, 0.F);
          this.glUtil.translate(-centerX, -centerY, 0.F);
          // Hovered takes priority over disabled: hovered uses hoveredTextColor, otherwise
          // disabled uses 0x666666, otherwise textColor is used.
          this.drawHelper.drawCenteredString(
              getLabel(),
              centerX,
              centerY,
              (hovered ? hoveredTextColor : (!isEnabled() ? 0x666666 : textColor))
                  | bitShiftableAlphaValue);
          this.glUtil.popMatrix();

          if (hovered && hoverConsumer != null) {
            hoverConsumer.accept(null);
          }
        });
  }

  public PartnerDashboardModButton(
      String label,
      float x,
      float y,
      float width,
      float height,
      ButtonClickListener buttonClickListener) {
    super(x, y, width, height, buttonClickListener, null);
    setLabel(label);
    // Same layout as the first constructor, but the hovered inner rectangle is inset by a fixed 1.
    // A disabled button that is not hovered falls to the final else branch, which draws the
    // bordered rectangle.
    setCustomModButtonBackgroundRenderer(
        (x1, y1, width1, height1, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {
          if (!hovered && enabled) {
            if (!enabled) {
              this.drawHelper.drawBorderRect(
                  x1, y1,
                  x1 + width1, y1 + height1,
                  bitShiftableAlphaValue, 0x7CFF98 | bitShiftableAlphaValue);
            } else {
              this.drawHelper.drawRect(x1, y1, x1 + width1, y1 + height1, bitShiftableAlphaValue);
            }
          } else if (hovered) {
            this.drawHelper.drawRect(
                x1,
                y1,
                x1 + width1,
                y1 + height1,
                0x7CFF98 | bitShiftableAlphaValue);
            this.drawHelper.drawRect(x1 + 1,  y1 + 1,
                    x1 + width1 - 1,
                    y1 + height1 - 1, 0xF03 | bitShiftableAlphaValue);
          } else {
            this.drawHelper.drawBorderRect(
                x1, y1,
                x1 + width1, y1 + height1,
                bitShiftableAlphaValue, 0x7CFF98 | bitShiftableAlphaValue);
          }
        });

    setCustomModButtonRenderer(
        (x1, y1, width1, height1, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
          float centerX = getWidgetX() + getWidgetWidth() / 2.0F;
          float centerY = getWidgetY() + getWidgetHeight() / 2.0F - (scale * 8) / 2.F;

          this.glUtil.pushMatrix();
          this.glUtil.translate(centerX, centerY, 0.F);
          this.glUtil.scale(this.scale, this.scale, 0.F);
          this.glUtil.translate(-centerX, -centerY, 0.F);
          this.drawHelper.drawCenteredString(
              getLabel(),
              centerX,
              centerY,
              (!hovered && isEnabled() ? textColor : hoveredTextColor) | bitShiftableAlphaValue);
          this.glUtil.popMatrix();

          if (hovered && hoverConsumer != null) {
            hoverConsumer.accept(null);
          }
        });
  }

  @Override
  public IScalableButton withCustomFont(Fonts font) {
    return null;
  }

  /**
   * Returns this so the call can be chained after construction; the value is read on every render.
   */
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

  /**
   * Used for hovered labels and, by the second constructor's renderer, for disabled ones as well.
   */
  public void setHoveredTextColor(int hoveredTextColor) {
    this.hoveredTextColor = hoveredTextColor;
  }
}
