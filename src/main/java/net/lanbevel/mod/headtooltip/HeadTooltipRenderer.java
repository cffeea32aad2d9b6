/*
 * Draws a tooltip box near the mouse with a scaled player head on the left and text lines on the
 * right. Subclasses only supply the text lines. drawHeadTooltip measures them, places the box and
 * clamps it to the screen, paints background and border strips, writes the lines, then calls
 * drawHead. GL lighting and depth are switched off while drawing and switched back on at the end.
 * The scale field, changed through setScale, is read by both drawing methods, so it sizes the head
 * and shifts the text together.
 */
package net.lanbevel.mod.headtooltip;

import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.mod.config.ModConfig;

public abstract class HeadTooltipRenderer {

  protected final IDrawHelper drawHelper;
  protected final IGLUtil glUtil;
  /**
   * Head edge length in unscaled pixels; multiplied by scale it gives the drawn size.
   */
  protected final float defaultHeadSize = 16;
  protected final float offsetLeft = 2;
  protected final ModConfig modConfig;

  /**
   * Multiplier for the head size; the default 3 draws a 48-pixel head.
   */
  protected float scale = 3;

  public HeadTooltipRenderer(IDrawHelper drawHelper, IGLUtil glUtil, ModConfig modConfig) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.modConfig = modConfig;
  }

  public abstract List<String> getTextLines(IItemStack stack);

  public void drawHeadTooltip(MatrixStack matrixStack, IItemStack stack,
      IMinecraftScreen minecraftScreen, int mouseX, int mouseY, HeadData headData) {

    List<String> lines = getTextLines(stack);
    // With no lines, the method returns before touching any GL state, so nothing needs restoring.
    if (lines.isEmpty()) {
      return;
    }

    int screenWidth = minecraftScreen.getWidth();
    int screenHeight = minecraftScreen.getHeight();

    glUtil.disableRescaleNormal();
    glUtil.disableBlend();

    glUtil.disableRescaleNormal();
    glUtil.disableStandardItemLighting();
    glUtil.disableLighting();
    glUtil.disableDepth();

    // The box width is the widest line as measured by the draw helper.
    int textWidth = 0;
    for (String line : lines) {
      int currentWidth = drawHelper.getStringWidth(line);
      if (currentWidth > textWidth) {
        textWidth = currentWidth;
      }
    }

    // With scale 3, headSize = 48 and renderedWidth = 50, so the text starts 60 pixels right of
    // the mouse.
    float headSize = defaultHeadSize * scale;
    float renderedWidth = headSize + offsetLeft;
    float xOffset = 10;
    float rectXOffset = renderedWidth + xOffset;
    float rectX = mouseX + rectXOffset;
    // The box top sits 12 pixels above the mouse.
    float rectY = mouseY - 12;
    // default height
    float rectHeight;
    // One line gives 8 - 0.5 + 7 = 14.5; three lines give 8 + 2 + 2 * 10 = 30. The max below
    // raises either to the head size, 48 at scale 3, so the box is never shorter than the head.
    if (lines.size() == 1) {
      rectHeight = 8 - 0.5f + 7;
    } else {
      rectHeight = 8 + 2 + (lines.size() - 1) * 10;
    }
    rectHeight = Math.max(headSize, rectHeight);

    // If the text would pass the right edge, the box flips to the left of the mouse, e.g. mouseX
    // 400 and width 100 give rectX 460, then 460 - (60 + 100) = 300, so the text ends at the
    // mouse.
    if (rectX + textWidth > screenWidth) {
      rectX -= rectXOffset + textWidth;
    }
    // The bottom is clamped so the box plus its 6 pixels of padding stays on screen; the top is
    // not clamped.
    if (rectY + rectHeight + 6 > screenHeight) {
      rectY = screenHeight - rectHeight - 6;
    }

    // Five strips in one color fill the background: a top line, a bottom line, the text area, a
    // right column, and a left area spanning the head.
    final int backgroundColorStart = 0xf0100010;
    drawHelper.drawGradientRect(rectX + -renderedWidth - 3, rectY - 4, rectX + textWidth + 3,
        rectY - 3, backgroundColorStart, backgroundColorStart, true);

    drawHelper.drawGradientRect(rectX - renderedWidth - 3, rectY + rectHeight + 3,
        rectX + textWidth + 3, rectY + rectHeight + 4, backgroundColorStart, backgroundColorStart,
        true);
    drawHelper.drawGradientRect(rectX - 3, rectY - 3, rectX + textWidth + 3, rectY + rectHeight + 3,
        backgroundColorStart, backgroundColorStart, true);
    drawHelper.drawGradientRect(rectX + textWidth + 3, rectY - 3, rectX + textWidth + 4,
        rectY + rectHeight + 3, backgroundColorStart, backgroundColorStart, true);
    drawHelper.drawGradientRect(rectX - renderedWidth - 4, rectY - 3, rectX - 3,
        rectY + rectHeight + 3, backgroundColorStart, backgroundColorStart, true);
    // border code

    final int backgroundColorEnd = 0x505000FF;
    // Halves each RGB channel of the border color and keeps its alpha; masking with 0xFEFEFE first
    // drops each channel's low bit, so the shift cannot carry into the neighbouring channel.
    final int borderColor =
        (backgroundColorEnd & 0xFEFEFE) >> 1 | backgroundColorEnd &  0xFF000000;

    // The left and right columns fade from backgroundColorEnd down to borderColor; the top line
    // uses the first color alone and the bottom line the second.
    drawHelper.drawGradientRect(rectX - renderedWidth - 3, rectY - 3 + 1,
        rectX + -renderedWidth - 3 + 1, rectY + rectHeight + 3 - 1, backgroundColorEnd, borderColor,
        true);

    drawHelper.drawGradientRect(rectX + textWidth + 2, rectY - 3 + 1, rectX + textWidth + 3,
        rectY + rectHeight + 3 - 1, backgroundColorEnd, borderColor, true);

    drawHelper.drawGradientRect(rectX - renderedWidth - 3, rectY - 3, rectX + textWidth + 3,
        rectY - 3 + 1, backgroundColorEnd, backgroundColorEnd, true);

    drawHelper.drawGradientRect(rectX - renderedWidth - 3, rectY + rectHeight + 2,
        rectX + textWidth + 3, rectY + rectHeight + 3, borderColor, borderColor, true);

    // text drawing

    float headX = rectX - 3 - headSize;
    float headY = rectY;

    // Each line steps down 10 pixels, plus 2 extra after the first, matching the 8 + 2 + (n - 1) *
    // 10 height used above; color -1 has all bits set.
    for (int i = 0; i < lines.size(); i++) {
      String line = lines.get(i);
      drawHelper.drawStringWithShadow(line, rectX, rectY, -1);

      if (i == 0) {
        rectY += 2;
      }
      rectY += 10;
    }

    // The head is drawn after the text, while depth testing is still off.
    drawHead(headX, headY, headData);

    // Turns back on the lighting, depth, item lighting and rescale-normal state switched off
    // before drawing.
    glUtil.enableLighting();
    glUtil.enableDepth();
    glUtil.enableStandardItemLighting();
    glUtil.enableRescaleNormal();
  }

  public void drawHead(float headX, float headY, HeadData headData) {
    float renderedHeadSize = defaultHeadSize * scale;
    float rectRight = headX + renderedHeadSize;
    float rectBottom = headY + renderedHeadSize;

    // A translucent square shifted 0.7 pixels right and down is drawn before the head; at scale 3
    // it spans headX + 0.7 to headX + 48.7.
    float borderOffset = 0.7f;
    float rectLeft = headX + borderOffset;
    float rectTop = headY + borderOffset;
    rectRight += borderOffset;
    rectBottom += borderOffset;

    drawHelper.drawRect(rectLeft, rectTop, rectRight, rectBottom, 0x1A6DDB4F);

    // The mirror flag is read from the config on each call, so changing it takes effect on the
    // next draw.
    drawHelper.drawPlayerHeadCubedByBase64(headData.getUuid(), headData.getBase64(), headX,
        headY, renderedHeadSize, renderedHeadSize, modConfig.isMirroredHeadPreview());
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public float getScale() {
    return scale;
  }
}
