/*
 * Builds a flat green button by handing the parent two lambdas: one draws the label centred and
 * scaled, and one draws the background or, when disabled, only a dark border. Both lambdas use the
 * constructor's x, y, width and height rather than the coordinates the parent passes in, so
 * drawing stays where the button was built.
 */
package net.lanbevel.api.gui.elements.button.shop;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.button.CustomModButton;

public class TutorialApplyButton extends CustomModButton {

  public TutorialApplyButton(String label, float x, float y, float width, float height,
      ButtonClickListener buttonClickListener) {
    this(label, x, y, width, height, 1F, buttonClickListener);
  }

  public TutorialApplyButton(String label, float x, float y, float width, float height,
      float scale, ButtonClickListener buttonClickListener) {
    // The parent always receives 1F as its scale; the scale parameter is used only inside the text
    // lambda.
    super(x, y, width, height, 1F, buttonClickListener, ((textX, textY, textWidth, textHeight, enabled, hovered, textAlpha, drawHelper, glUtil, messageRepository) -> {
      int hoveredColor = 0xEAFFEE;
      int notHovered = 0xFFFFFF;

      float stringX = x + (width / 2F);
      // Half of scale * 8 is subtracted, so height 20 at y 0 with scale 2 gives 10 - 8 = 2.
      float stringY = (y + (height / 2F)) - ((scale * 8) / 2F);
      glUtil.pushMatrix();
      // Translating to the anchor, scaling, then translating back makes the scale pivot on the
      // text anchor rather than on the origin.
      glUtil.translate(stringX, stringY, 0F);
      glUtil.scale(scale, scale, 0F);

      glUtil.translate(-stringX, -stringY, 0F);

      // Hovered text uses 0xEAFFEE, and otherwise the text is 0xFFFFFF whether or not the button
      // is enabled; textAlpha is ORed into the top byte.
      drawHelper.drawCenteredString(label, stringX, stringY,
          ((hovered ? hoveredColor : enabled ? 0xFFFFFF : notHovered) | textAlpha));
      glUtil.popMatrix();
    }), ((borderX, borderY, borderWidth, borderHeight, lineWidth, enabled, hovered, backgroundAlpha, drawHelper, glUtil) -> {
      // When disabled, only the border is drawn, and the early return skips the green fill.
      if (!enabled) {
        drawHelper
            .drawBorderRect(x, y, x + width, y + height, (0x1B1B1B | backgroundAlpha),
                backgroundAlpha);
        return;
      }
      drawHelper.drawRect(x, y, x + width, y + height, hovered ? 0xFF0D5A19 : 0xFF0D7D19);
    }));
  }
}
