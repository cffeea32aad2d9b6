/*
 * Draws the case GUI background image at a 1920 by 1080 ratio, scaled to cover the whole screen
 * and centred, tinted by an ARGB colour.
 */
package net.lanbevel.mod.gui.cases;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

public class CaseBackground {

  private static final ResourceLocation CASE_GUI_BACKGROUND =
      new ResourceLocation("lanbevel:textures/casesystem/case_gui_background.png");

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  public static void draw(int width, int height) {
    draw(width, height, -1);
  }

  public static void drawWithAlpha(int width, int height, int alpha) {
    // Puts alpha in the top byte over white, so alpha 128 gives 0x80FFFFFF; the plain draw passes
    // -1, which is opaque white.
    draw(width, height, (alpha << 24) | 0xFFFFFF);
  }

  public static void draw(int width, int height, int color) {
    // Fits to height first, and fits to width instead if that leaves the image narrower than the
    // screen. On 2000 by 900, the height fit gives 1600 wide, so the image becomes 2000 by 1125
    // and overflows equally above and below.
    float backgroundHeight = height;
    float backgroundWidth = 1920F / 1080F * height;
    if (backgroundWidth < width) {
      backgroundWidth = width;
      backgroundHeight = 1080F / 1920F * backgroundWidth;
    }

    DRAW_HELPER.bindTexture(CASE_GUI_BACKGROUND);
    DRAW_HELPER.drawModalRectWithCustomSizedTexture(
        width / 2f - backgroundWidth / 2f,
        height / 2f - backgroundHeight / 2f,
        0,
        0,
        backgroundWidth,
        backgroundHeight,
        backgroundWidth,
        backgroundHeight,
        color);
  }
}
