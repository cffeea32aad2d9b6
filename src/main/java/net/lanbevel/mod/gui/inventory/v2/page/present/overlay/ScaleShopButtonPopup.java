/*
 * Shows a centred popup with a title bar, logo, close cross, image, text and one or two buttons.
 * Every size is a fraction of popupHeight, and popupHeight is a fraction of the scaled screen
 * height, so the layout keeps its proportions on any screen. The right button exists only when its
 * listener is non-null; without it the left button takes the whole row. Each colour flag chooses a
 * ShopButton or a mod button, and smallText chooses between large uppercase lines and wrapped
 * small text.
 */
package net.lanbevel.mod.gui.inventory.v2.page.present.overlay;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class ScaleShopButtonPopup extends ScaleHelperGuiOverlay {

  private static final ScaleHelper SCALE_HELPER = LanbeVel.getInjector().getInstance(ScaleHelper.class);

  private final String title;
  private final ResourceLocation image;
  private final String text;
  private final String leftButton;
  private final Runnable leftButtonClickListener;
  private final String rightButton;
  private final Runnable rightButtonClickListener;
  /**
   * The colour flags are read only in initOverlay, so they must be set before it runs; smallText
   * is read on every frame.
   */
  private boolean leftButtonIsGreen;
  private boolean rightButtonIsGreen;
  private boolean smallText;

  private float left;
  private float top;
  private float right;
  private float bottom;
  private float popupWidth;
  private float popupHeight;
  private float titleBarHeight;

  @Override
  public void initOverlay(Gui gui) {
    // Example: scaled height 360 gives popupHeight 130, width about 228.3 and a title bar 14 high.
    this.popupHeight = 0.3611111F * SCALE_HELPER.getScaledHeight();
    this.popupWidth = 1.7564102F * this.popupHeight;
    this.titleBarHeight = 0.10769231F * this.popupHeight;

    this.left = (SCALE_HELPER.getScaledWidth() / 2F) - (this.popupWidth / 2F);
    this.top = (SCALE_HELPER.getScaledHeight() / 2F) - (this.popupHeight / 2F);
    this.right = (SCALE_HELPER.getScaledWidth() / 2F) + (this.popupWidth / 2F);
    this.bottom = (SCALE_HELPER.getScaledHeight() / 2F) + (this.popupHeight / 2F);

    // At height 130, the margin is about 8.3, buttons are 15 high with their top 20 above the
    // bottom, and each half-row button is about 101.7 wide.
    float buttonsMargin = 0.03649635F * this.popupWidth;
    float buttonsHeight = 0.115384616F * this.popupHeight;
    float buttonsY = this.bottom - 0.03846154F * this.popupHeight - buttonsHeight;
    float buttonsLeft = this.left + buttonsMargin;
    float buttonsRight = this.right - buttonsMargin;
    float buttonWidth = ((buttonsRight - buttonsLeft) - buttonsMargin) / 2F;
    // Text scale grows with the popup: 0.05897436*130/9 is about 0.85.
    float buttonTextScale = (0.05897436F * this.popupHeight) / 9F;
    this.addWidget(
        this.leftButtonIsGreen
            ? new ShopButton(
            this.leftButton,
            buttonsLeft,
            buttonsY,
            this.rightButtonClickListener != null
                ? buttonWidth
                : buttonsRight - buttonsLeft,
            buttonsHeight,
            (clicked) -> this.leftButtonClickListener.run())
            .withTextScale(buttonTextScale)
            : this.widgetFactory
            .createModButton(
                buttonsLeft,
                buttonsY,
                this.rightButtonClickListener != null
                    ? buttonWidth
                    : buttonsRight - buttonsLeft,
                buttonsHeight,
                this.leftButton,
                (clicked) -> this.leftButtonClickListener.run())
            .withTextScale(buttonTextScale));

    // The left button above was already sized to the whole row in this case, so the two branches
    // never overlap.
    if (this.rightButtonClickListener != null) {
      this.addWidget(
          this.rightButtonIsGreen
              ? new ShopButton(
              this.rightButton,
              buttonsRight - buttonWidth,
              buttonsY,
              buttonWidth,
              buttonsHeight,
              (clicked) -> this.rightButtonClickListener.run())
              .withTextScale(buttonTextScale)
              : this.widgetFactory
              .createModButton(
                  buttonsRight - buttonWidth,
                  buttonsY,
                  buttonWidth,
                  buttonsHeight,
                  this.rightButton,
                  (clicked) -> this.rightButtonClickListener.run())
              .withTextScale(buttonTextScale));
    }

    // The cross is 80% of the title bar height, sits one bar height in from the right edge and is
    // centred vertically in the bar.
    int checkBoxHeight = (int) (this.titleBarHeight * 0.8F);

    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(
            null, false, CheckBox.TextPosition.NONE, true, checkBoxHeight, (state) ->
            this.gui.setCurrentOverlay(null));
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(this.right - this.titleBarHeight);
    checkBoxWidget.setWidgetY(this.top + ((this.titleBarHeight - checkBoxHeight) / 2F));

    this.addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.drawHelper.drawRoundedRect(
        Cuboid.builder()
            .left(this.left)
            .top(this.top)
            .right(this.right)
            .bottom(this.bottom)
            .build(),
        3F,
        -16316665);

    this.drawHelper.drawRoundedRect(
        Cuboid.builder()
            .left(this.left)
            .top(this.top)
            .right(this.right)
            .bottom(this.top + this.titleBarHeight)
            .build(),
        3F,
        0xff000000);
    // The logo is inset 2 units and is 80% of the bar height square.
    this.drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    this.drawHelper.drawTexturedRect(
        this.left + 2, this.top + 2, this.titleBarHeight * 0.8F, this.titleBarHeight * 0.8F);

    float centerX = this.left + ((this.right - this.left) / 2F);

    float smallTextHeight = 0.06410257F * this.popupHeight;
    // The title and the small text share this scale, about 0.93 at height 130.
    float smallTextScale = smallTextHeight / 9F;
    this.drawHelper.drawScaledString(
        this.title,
        centerX,
        this.top + (this.titleBarHeight / 2F) - (smallTextHeight / 2F) + 1,
        -1,
        smallTextScale,
        false,
        true);

    // At height 130, the 50-unit image spans from 21.7 to 71.7 below the top and the text starts
    // at 76.7, so the image sits just above the text.
    float textY = this.top + 0.5897436F * popupHeight;

    if (!this.smallText) {
      FontRenderer fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
      // Turned off only for this loop and switched back on after it, so later drawing with this
      // renderer has the offset enabled.
      fontRenderer.setEnableYOffset(false);

      float bigTextHeight = 0.102564104F * this.popupHeight;
      float bigTextScale = bigTextHeight / fontRenderer.getFontHeight();

      // Only explicit newlines break the large text; each line is uppercased and advances by
      // 10.26% of the popup height.
      for (String line : this.text.split("\n")) {
        fontRenderer.drawCenteredScaledString(line.toUpperCase(), centerX, textY, -1, bigTextScale);
        textY += bigTextHeight;
      }
      fontRenderer.setEnableYOffset(true);
    } else {
      // Lines are wrapped to about 95% of the popup width, any newlines left inside wrapped pieces
      // are split out, and each line advances by the small text height plus one.
      List<String> lines =
          this.drawHelper
              .listFormattedStringToWidth(this.text, 0.9489051F * popupWidth, smallTextScale)
              .stream()
              .flatMap((string) -> Arrays.stream(string.split("\n")))
              .collect(Collectors.toList());

      for (String line : lines) {
        this.drawHelper.drawScaledString(
            line, centerX, textY, -1, smallTextScale, false, true);
        textY += smallTextHeight + 1;
      }
    }

    float imageSize = 0.3846154F * this.popupHeight;

    this.drawHelper.bindTexture(this.image);
    this.drawHelper.drawTexturedRect(
        centerX - (imageSize / 2), this.top + (0.16666667F * this.popupHeight), imageSize, imageSize);
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // The helper is static and shared, and factor 2 is set on it at each call.
    SCALE_HELPER.setSettingsScaleFactor(2);

    return SCALE_HELPER;
  }

  /**
   * Passing null for the right listener makes a single-button popup; the rightButton label is then
   * unused.
   */
  public ScaleShopButtonPopup(
      String title,
      ResourceLocation image,
      String text,
      String leftButton,
      Runnable leftButtonClickListener,
      String rightButton,
      Runnable rightButtonClickListener) {
    this.title = title;
    this.image = image;
    this.text = text;
    this.leftButton = leftButton;
    this.leftButtonClickListener = leftButtonClickListener;
    this.rightButton = rightButton;
    this.rightButtonClickListener = rightButtonClickListener;
  }

  public void setLeftButtonIsGreen(boolean leftButtonIsGreen) {
    this.leftButtonIsGreen = leftButtonIsGreen;
  }

  public void setRightButtonIsGreen(boolean rightButtonIsGreen) {
    this.rightButtonIsGreen = rightButtonIsGreen;
  }

  public void setSmallText(boolean smallText) {
    this.smallText = smallText;
  }
}
