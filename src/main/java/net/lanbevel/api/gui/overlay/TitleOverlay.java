/*
 * Draws the same titled box with a closing cross as the Gui variant, but as an overlay on a
 * Minecraft screen that may sit under a parent overlay. initOverlay computes cuboid from the
 * ScaleHelper or the screen size and must run before drawScreen, which draws nothing while cuboid
 * is null. The checkbox closes the box by clearing the parent's child overlay when there is a
 * parent, else the screen's current overlay. In keyTyped, Escape clears the screen's current
 * overlay. A zero or null custom field falls back to its default.
 */
package net.lanbevel.api.gui.overlay;

import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class TitleOverlay extends ScaleHelperMinecraftScreenOverlay {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  protected final ScaleHelper scaleHelper;
  protected final int height;
  protected final int width;
  protected String title;
  protected float titleScale = 1.0f;
  /**
   * Added to the title's y coordinate in both draw paths, so positive values move the title down.
   */
  protected float titleOffsetX = 0.0f;
  protected int customRatio;
  protected int customBoxHeight;
  protected int customBoxColor;
  protected CheckBoxWidget checkBoxWidget;
  protected Fonts customFont;
  protected Cuboid cuboid;

  public TitleOverlay(String title, int height, int width, ScaleHelper scaleHelper) {
    this.title = title;
    this.height = height;
    this.width = width;
    this.scaleHelper = scaleHelper;
  }

  @Override
  public void initOverlay(IMinecraftScreen gui) {
    int guiHeight = scaleHelper != null ? scaleHelper.getScaledHeight() : gui.getHeight();
    int guiWidth = scaleHelper != null ? scaleHelper.getScaledWidth() : gui.getWidth();

    int halfGuiHeight = guiHeight / 2;
    int halfHeight = height / 2;
    int halfGuiWidth = guiWidth / 2;
    int halfWidth = width / 2;

    // The box stays 5 inside the screen vertically and is not clamped horizontally: a screen
    // height of 200 and a height of 100 give top 50 and bottom 150.
    this.cuboid =
        Cuboid.builder()
            .top(Math.max(halfGuiHeight - halfHeight, 5))
            .bottom(Math.min(halfGuiHeight + halfHeight, guiHeight - 5))
            .left(halfGuiWidth - halfWidth)
            .right(halfGuiWidth + halfWidth)
            .build();

    checkBoxWidget =
        new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            customRatio != 0 ? customRatio : 10,
            state -> {
              // A nested overlay detaches itself from its parent rather than clearing the screen's
              // current overlay.
              if (getParentOverlay() != null) {
                getParentOverlay().setChildOverlay(null);
              } else {
                gui.setCurrentOverlay(null);
              }
            });
    checkBoxWidget.setOnlyCross(true);

    checkBoxWidget.setWidgetX(cuboid.right() - 15.0f);
    checkBoxWidget.setWidgetY(cuboid.top() + 1.5f);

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

    // The custom font path draws 3.3 lower and 1.1 times larger than the default path; titleScale
    // 1 and titleOffsetX 0 put the title at top + 9.6.
    if (customFont != null) {
      customFont
          .renderer()
          .drawCenteredScaledString(
              title,
              (left + right) / 2f,
              top + 7f * titleScale * 0.9f + 3.3f + titleOffsetX,
              -1,
              titleScale * 1.1f);
      return;
    }

    drawHelper.drawScaledString(
        title,
        (left + right) / 2f,
        top + 7f * titleScale * 0.9f + titleOffsetX,
        -1,
        titleScale,
        false,
        true);
  }

  @Override
  public ScaleHelper getScaleHelper() {
    return scaleHelper;
  }

  public String localizedName(String key) {
    return MESSAGE_REPOSITORY.find(key);
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    // Escape clears the screen's current overlay, even when this overlay is a child, but only when
    // an overlay is set; other keys do nothing here.
    if (KeyCode.KEY_ESCAPE.getValue() == keyCode
        && minecraftScreen.getCurrentOverlay().isPresent()) {
      minecraftScreen.setCurrentOverlay(null);
    }
  }

  public Cuboid cuboid() {
    return cuboid;
  }
}
