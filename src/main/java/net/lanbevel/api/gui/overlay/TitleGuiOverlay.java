/*
 * Draws a centered, titled box over a Gui, with a cross-only checkbox that closes it. initOverlay
 * must run first: it sizes the box from the ScaleHelper when one is given, else from the Gui,
 * stores it in cuboid and places the checkbox at the top right. drawScreen then paints the box
 * from cuboid and draws nothing while cuboid is still null. The custom fields are read during
 * those calls, and a zero or null value in them selects a built-in default.
 */
package net.lanbevel.api.gui.overlay;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class TitleGuiOverlay extends ScaleHelperGuiOverlay {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  protected final ScaleHelper scaleHelper;
  protected final int height;
  protected final int width;
  protected String title;
  protected float titleScale = 1.0f;
  protected int customRatio;
  protected int customBoxHeight;
  protected int customBoxColor;
  protected CheckBoxWidget checkBoxWidget;
  protected Fonts customFont;
  protected Cuboid cuboid;

  public TitleGuiOverlay(String title, int height, int width, ScaleHelper scaleHelper) {
    this.title = title;
    this.height = height;
    this.width = width;
    this.scaleHelper = scaleHelper;
  }

  @Override
  public void initOverlay(Gui gui) {
    int guiHeight = scaleHelper != null ? scaleHelper.getScaledHeight() : gui.getHeight();
    int guiWidth = scaleHelper != null ? scaleHelper.getScaledWidth() : gui.getWidth();

    int halfGuiHeight = guiHeight / 2;
    int halfHeight = height / 2;
    int halfGuiWidth = guiWidth / 2;
    int halfWidth = width / 2;

    // Top and bottom stay at least 5 inside the screen, but the width is not clamped: with
    // guiHeight 200 and height 300, top is max(-50, 5) = 5 and bottom is min(250, 195) = 195.
    this.cuboid =
        Cuboid.builder()
            .top(Math.max(halfGuiHeight - halfHeight, 5))
            .bottom(Math.min(halfGuiHeight + halfHeight, guiHeight - 5))
            .left(halfGuiWidth - halfWidth)
            .right(halfGuiWidth + halfWidth)
            .build();

    // Clicking the checkbox clears the Gui's current overlay, whatever state it reports.
    checkBoxWidget =
        new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            customRatio != 0 ? customRatio : 10,
            state -> gui.setCurrentOverlay(null));
    checkBoxWidget.setOnlyCross(true);

    checkBoxWidget.setWidgetX(cuboid.right() - 15.0f);
    checkBoxWidget.setWidgetY(cuboid.top() + 3.0f);

    addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    if (cuboid == null) return;
    float left = cuboid.left();
    float right = cuboid.right();
    float top = cuboid.top();
    float bottom = cuboid.bottom();

    drawHelper.drawRect(left, top, right, bottom, -16777216);
    // The body fill starts customBoxHeight below the top, 17 by default, so the full-box rectangle
    // drawn first shows only as a header strip.
    drawHelper.drawRect(
        left,
        top + (customBoxHeight != 0 ? customBoxHeight : 17),
        right,
        bottom,
        customBoxColor != 0 ? customBoxColor : -16316665);

    // The custom font path draws 3.3 lower and at 1.1 times titleScale; at titleScale 1 the
    // title's y is top + 6.3 + 3.3 = top + 9.6.
    if (customFont != null) {
      customFont.renderer().drawCenteredScaledString(
          title,
          (left + right) / 2f,
          top + 7f * titleScale * 0.9f + 3.3f,
          -1,
          titleScale* 1.1f
      );
      return;
    }

    drawHelper.drawScaledString(
        title,
        (left + right) / 2f,
        top + 7f * titleScale * 0.9f,
        -1,
        titleScale, false, true);
  }

  @Override
  public ScaleHelper getScaleHelper() {
    return scaleHelper;
  }

  public String localizedName(String key) {
    return MESSAGE_REPOSITORY.find(key);
  }

  public Cuboid cuboid() {
    return cuboid;
  }
}
