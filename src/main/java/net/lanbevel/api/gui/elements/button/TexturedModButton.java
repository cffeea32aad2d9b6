/*
 * Draws a button with a square icon at its left edge and a label to its right. Its border-only
 * background appears only on hover or when the button is disabled. iconButtonRenderer builds the
 * label renderer once in the constructor, capturing the label, the icon and integer sizes. Scale,
 * hover consumer and custom font are fields read on each frame.
 */
package net.lanbevel.api.gui.elements.button;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.IScalableButton;
import net.lanbevel.mod.font.Fonts;

public class TexturedModButton extends CustomModButton implements IScalableButton {

  private float scale = 1.F;
  private Consumer<Void> hoverConsumer;

  private Fonts customFont;

  /**
   * An enabled, non-hovered button draws nothing. A hovered one draws a border in colour 8191896
   * and a disabled one a border in colour 0, each OR-ed with the alpha value and with fill 0.
   */
  public static final CustomModButtonBackgroundRenderer DEFAULT_BACKGROUND_RENDERER = (xPosition, yPosition, width, height, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {
    if (hovered || !enabled) {
      drawHelper.drawBorderRect(
          xPosition, yPosition,
          xPosition + width, yPosition + height,
          0, (hovered ? 8191896 : 0) | bitShiftableAlphaValue);
    }
  };

  public TexturedModButton(
      String label,
      ResourceLocation icon,
      float x,
      float y,
      float width,
      float height,
      float iconHeight,
      ButtonClickListener buttonClickListener) {
    super(x, y, width, height, buttonClickListener, null,  DEFAULT_BACKGROUND_RENDERER);
    // Height and icon height are truncated to int here, so 20.9 becomes 20.
    setCustomModButtonRenderer(iconButtonRenderer(label, icon, (int) height, (int) iconHeight));
  }

  private CustomModButtonRenderer iconButtonRenderer(String label, ResourceLocation icon, int buttonHeight, int iconHeight) {
    final int iconWidth = iconHeight;

    return (xPosition, yPosition, width, height, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      // The icon spans x+2 to x+2+iconHeight, so the label starts 4 units past its right edge;
      // iconHeight 12 puts the label at x+18. The icon is centred vertically: buttonHeight 20 with
      // iconHeight 12 puts its top at y+4.
      int xOffset = iconHeight + 6;

      float centerX = getWidgetX() + xOffset;
      float centerY = getWidgetY() + buttonHeight / 2.0F - (scale * 8) / 2.F;

      // The hover consumer runs before anything is drawn, once per frame while hovered.
      if (hovered && hoverConsumer != null) {
        hoverConsumer.accept(null);
      }

      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(
          getWidgetX() + 2.0F,
          getWidgetY() + (buttonHeight - iconHeight) / 2.0F,
          iconWidth,
          iconHeight);

      // A custom font scales through its own renderer. Otherwise the GL matrix is scaled about the
      // label's left-centre point and restored afterwards. Both paths draw in colour -1.
      if(customFont != null) {
        customFont.renderer().drawScaledString(label, centerX, centerY + 0.25f, -1, scale);
      } else {
        glUtil.pushMatrix();
        glUtil.translate(centerX, centerY, 0.F);
        glUtil.scale(this.scale, this.scale, 0.F);
        glUtil.translate(-centerX, -centerY, 0.F);

        drawHelper.drawString(label, centerX, centerY, -1);

        glUtil.popMatrix();
      }
    };
  }

  @Override
  public IScalableButton withCustomFont(Fonts font) {
    return null;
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

  /**
   * Setting null restores the default drawString path on the next frame.
   */
  @Override
  public void setCustomFont(Fonts customFont) {
    this.customFont = customFont;
  }
}
