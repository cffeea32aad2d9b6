/*
 * Factories for button renderers. Each returns a lambda that draws an icon and/or a label inside
 * the button, using drawHelper for textures and text and glUtil to scale the text. Vertical
 * centring uses the captured buttonHeight, not the height passed to each draw call. The overloads
 * differ in how text scale is derived and in where icon and label go when left is false. In the
 * icon variants an empty label draws only the icon, 2 px in from the left edge.
 */
package net.lanbevel.mod.util;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.button.CustomModButton;

public final class Buttons {

  public static CustomModButton.CustomModButtonRenderer bigButtonRenderer(
      String label, ResourceLocation icon, float buttonHeight, float iconHeight, boolean left) {
    // The icon is drawn square; a fractional height is truncated for the width only.
    final int iconWidth = (int) iconHeight;
    return (x,
        y,
        width,
        height,
        enabled,
        hovered,
        bitShiftableAlphaValue,
        drawHelper,
        glUtil,
        messageRepository) -> {
      float scale = 0.6f;
      if (label.isEmpty()) {
        drawHelper.bindTexture(icon);
        drawHelper.drawTexturedRect(x + 2, y + (buttonHeight - iconHeight) / 2.0F, iconWidth, iconHeight);
        return;
      }
      int xOffset = (int) (iconHeight + 4.0F);
      // Example: iconHeight 16 and a label 50 px wide give xOffset 20 and contentWidth 20 + 30 =
      // 50. The icon then starts at x + width/2 - 25 and the text 20 px further right.
      int contentWidth = (int) (xOffset + drawHelper.getStringWidth(label) * scale);
      float textX = x + width / 2f - contentWidth / 2.0f + xOffset;
      // 8 is taken as the unscaled text height. With buttonHeight 20, textY = y + 10 - 2.4 = y +
      // 7.6, which centres the scaled text.
      float textY = y + buttonHeight / 2f - (scale * 8) / 2;
      float imageX = x + width / 2f - (contentWidth) / 2.0f;
      // When left is false, the icon moves 22 px right of its centred spot and the label is pinned
      // 5 px from the button's left edge.
      if (!left) {
        imageX += 22.0f;
        textX = x + 5;
      }
      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(imageX, y + (buttonHeight - iconHeight) / 2.0F, iconWidth, iconHeight);
      // Translate, scale, translate back scales around (textX, textY), so the text shrinks toward
      // that point without moving it. Popping restores the matrix for later drawing.
      glUtil.pushMatrix();
      glUtil.translate(textX, textY, 0F);
      glUtil.scale(scale, scale, 0F);
      glUtil.translate(-textX, -textY, 0F);
      drawHelper.drawString(label, textX, textY, -1);
      glUtil.popMatrix();
    };
  }

  public static CustomModButton.CustomModButtonRenderer bigButtonRenderer(
      String label,
      ResourceLocation icon,
      float buttonHeight,
      float iconHeight,
      float textScale,
      boolean left) {
    final int iconWidth = (int) iconHeight;
    return (x,
        y,
        width,
        height,
        enabled,
        hovered,
        bitShiftableAlphaValue,
        drawHelper,
        glUtil,
        messageRepository) -> {
      // textScale multiplies the base 0.6, so 1.0 matches the first overload.
      float scale = 0.6f * textScale;
      if (label.isEmpty()) {
        drawHelper.bindTexture(icon);
        drawHelper.drawTexturedRect(x + 2, y + (buttonHeight - iconHeight) / 2.0F, iconWidth, iconHeight);
        return;
      }
      int padding = 4;
      int xOffset = (int) (iconHeight + padding);
      int contentWidth = (int) (xOffset + drawHelper.getStringWidth(label) * scale);
      float imageX = x + (width - contentWidth) / 2.0f;
      float textX = imageX + xOffset;
      float textY = y + buttonHeight / 2f - (scale * 8) / 2;
      // The block is mirrored: label first at the centred start, icon after the scaled label plus
      // padding. With width 100, contentWidth 50 and a 30 px scaled label, textX = x + 25 and
      // imageX = x + 59, so the icon ends at x + 75.
      if (!left) {
        textX = x + (width - contentWidth) / 2.0f;
        imageX = textX + drawHelper.getStringWidth(label) * scale + padding;
      }
      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(imageX, y + (buttonHeight - iconHeight) / 2.0F, iconWidth, iconHeight);
      glUtil.pushMatrix();
      glUtil.translate(textX, textY, 0F);
      glUtil.scale(scale, scale, 0F);
      glUtil.translate(-textX, -textY, 0F);
      drawHelper.drawString(label, textX, textY, -1);
      glUtil.popMatrix();
    };
  }

  public static CustomModButton.CustomModButtonRenderer bigButtonRenderer(
      String label, ResourceLocation icon, int buttonHeight, int iconHeight, boolean left, float scaleFactor) {
    final int iconWidth = iconHeight;
    return (x,
        y,
        width,
        height,
        enabled,
        hovered,
        bitShiftableAlphaValue,
        drawHelper,
        glUtil,
        messageRepository) -> {
      // scaleFactor 1 gives 0.5 and 2 gives 1.2.
      float scale = 0.7f * scaleFactor - 0.2f;
      if (label.isEmpty()) {
        drawHelper.bindTexture(icon);
        drawHelper.drawTexturedRect(x + 2, y + (buttonHeight - iconHeight) / 2.0F, iconWidth, iconHeight);
        return;
      }
      // The 4 px gap grows with scaleFactor and is truncated to whole pixels together with the
      // icon height.
      int xOffset = (int) (iconHeight + 4 * scaleFactor);
      int contentWidth = (int) (xOffset + drawHelper.getStringWidth(label) * scale);
      float textX = x + width / 2f - contentWidth / 2.0f + xOffset;
      float textY = y + buttonHeight / 2f - (scale * 8) / 2;
      float imageX = x + width / 2f - (contentWidth) / 2.0f;
      // Same mirroring as the first overload, but with a 19 px shift.
      if (!left) {
        imageX += 19.0f;
        textX = x + 5;
      }
      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(imageX, y + ((buttonHeight - iconHeight) / 2.0F) - 4, iconWidth, iconHeight);
      glUtil.pushMatrix();
      glUtil.translate(textX, textY, 0F);
      glUtil.scale(scale, scale, 0F);
      glUtil.translate(-textX, -textY, 0F);
      // The -3 falls inside the scaled matrix, so on screen the text rises by 3 × scale, e.g. 1.5
      // px at scale 0.5.
      drawHelper.drawString(label, textX, textY - 3f, -1);
      glUtil.popMatrix();
    };
  }

  public static CustomModButton.CustomModButtonRenderer bigButtonRendererScaled(
      String label, ResourceLocation icon, int buttonHeight, int iconHeight, boolean left, float scaleFactor) {
    final int iconWidth = iconHeight;
    return (x,
        y,
        width,
        height,
        enabled,
        hovered,
        bitShiftableAlphaValue,
        drawHelper,
        glUtil,
        messageRepository) -> {
      // No 0.2 is subtracted here, so scaleFactor 1 gives 0.7.
      float scale = 0.7f * scaleFactor;
      if (label.isEmpty()) {
        drawHelper.bindTexture(icon);
        drawHelper.drawTexturedRect(x + 2, y + (buttonHeight - iconHeight) / 2.0F, iconWidth, iconHeight);
        return;
      }
      int xOffset = (int) (iconHeight + 4 * scaleFactor);
      int contentWidth = (int) (xOffset + drawHelper.getStringWidth(label) * scale);
      float textX = x + width / 2f - contentWidth / 2.0f + xOffset;
      float textY = y + buttonHeight / 2f - (scale * 8) / 2;
      float imageX = x + width / 2f - (contentWidth) / 2.0f;
      if (!left) {
        imageX += 19.0f;
        textX = x + 5;
      }
      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(imageX, y + ((buttonHeight - iconHeight) / 2.0F) - 12, iconWidth, iconHeight);
      glUtil.pushMatrix();
      glUtil.translate(textX, textY, 0F);
      glUtil.scale(scale, scale, 0F);
      glUtil.translate(-textX, -textY, 0F);
      // As with the other offsets, -17 is scaled too: the text rises 17 × 0.7 = 11.9 px at
      // scaleFactor 1.
      drawHelper.drawString(label, textX, textY - 17f, -1);
      glUtil.popMatrix();
    };
  }

  /**
   * The drawn size is multiplied by scaleFactor, but the top edge uses unscaled heights. A larger
   * factor therefore grows the icon right and down from the same corner.
   */
  public static CustomModButton.CustomModButtonRenderer imageButtonRenderer(
      ResourceLocation icon, int buttonHeight, int iconHeight, int scaleFactor) {
    final int iconWidth = iconHeight;
    return (x,
        y,
        width,
        height,
        enabled,
        hovered,
        bitShiftableAlphaValue,
        drawHelper,
        glUtil,
        messageRepository) -> {
      float scale = 0.6f;
      drawHelper.bindTexture(icon);
      drawHelper.drawTexturedRect(x + 2, y + (buttonHeight - iconHeight) / 2.0F, iconWidth * scaleFactor, iconHeight * scaleFactor);
    };
  }

  /**
   * Label only: text at scale 0.6, centred across width and within buttonHeight, with no icon and
   * no left/right choice.
   */
  public static CustomModButton.CustomModButtonRenderer bigButtonRenderer(
      String label, float buttonHeight) {
    return (x,
        y,
        width,
        height,
        enabled,
        hovered,
        bitShiftableAlphaValue,
        drawHelper,
        glUtil,
        messageRepository) -> {
      float scale = 0.6f;
      int contentWidth = (int) (drawHelper.getStringWidth(label) * scale);
      float textX = x + width / 2f - contentWidth / 2.0f;
      float textY = y + buttonHeight / 2f - (scale * 8) / 2;
      glUtil.pushMatrix();
      glUtil.translate(textX, textY, 0F);
      glUtil.scale(scale, scale, 0F);
      glUtil.translate(-textX, -textY, 0F);
      drawHelper.drawString(label, textX, textY, -1);
      glUtil.popMatrix();
    };
  }
}
