/*
 * Draws the case screen header: a line strip across the full width, a centred background panel
 * over it, and a title with a smaller green subtitle, all sized as fractions of the screen height.
 * setTitle and setSubTitle store the strings the next draw renders, and draw returns the y
 * coordinate just below the header.
 */
package net.lanbevel.mod.gui.cases;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;

public class CaseHeader {

  private static final ResourceLocation BACKGROUND_LOCATION =
      new ResourceLocation("lanbevel:textures/casesystem/case_header_background.png");
  private static final ResourceLocation LINE_LOCATION =
      new ResourceLocation("lanbevel:textures/casesystem/case_header_line.png");

  private final IDrawHelper drawHelper;

  private String title = "";
  private String subTitle = "";

  public float draw(int mouseX, int mouseY, float screenWidth, float screenHeight) {
    // For a 1080-pixel-high screen: a margin of 30, a panel 227 high and 788 wide, and a line
    // strip at y 117 with a height of 88.
    float marginTop = screenHeight * 0.027777778F;
    float height = screenHeight * 0.21018519F;

    // Background
    float width = height * 3.4713657F;
    float lineMarginTop = height * 0.38325992F;
    float lineHeight = height * 0.3876652F;

    // The line is drawn before the panel, so the panel covers its middle.
    this.drawHelper.bindTexture(LINE_LOCATION);
    this.drawHelper.drawTexturedRect(
        0,
        marginTop + lineMarginTop,
        screenWidth,
        lineHeight);

    this.drawHelper.bindTexture(BACKGROUND_LOCATION);
    this.drawHelper.drawTexturedRect(
        screenWidth / 2f - width / 2f,
        marginTop,
        width,
        height);

    // Text
    float textHeight = screenHeight * 0.032407407F; // 350 / 10800
    // The title scale is the target text height divided by 9. On 1080 pixels the title is 35 high
    // at a scale of about 3.89, drawn at y 127, and the subtitle uses half that scale at y 172.
    float textScale = textHeight / 9F;
    float textMarginTop = screenHeight * 0.11296296F; // 1220 / 10800
    this.drawHelper.fontRenderer()
        .drawCenteredScaledStringNew(
            title, screenWidth / 2f, textMarginTop + 5F, -1, textScale);

    textMarginTop = screenHeight * 0.1574074F; // 1700 / 10800
    this.drawHelper.fontRenderer()
        .drawCenteredScaledStringNew(
            subTitle, screenWidth / 2f, textMarginTop + 2, 0xFF6CFF6C, textScale / 2F);
    // Callers can start their content at this y, which is 260 on a 1080-pixel screen.
    return marginTop + height + 3F;
  }

  @Inject
  public CaseHeader(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }
}
