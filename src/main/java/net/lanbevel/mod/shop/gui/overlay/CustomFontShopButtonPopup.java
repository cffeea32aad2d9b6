/*
 * Shows a centred modal popup with a title bar, a square image, a block of text, one or two action
 * buttons and an optional close cross. The constructor fixes the content and click callbacks, and
 * the setters adjust display flags. initOverlay works out the whole geometry from the GUI height
 * and adds the button widgets, so any flag it reads must be set before it runs. drawScreen reuses
 * the stored edges and sizes on every frame. It reads only the small-text flag, so that flag can
 * still change after initialization.
 */
package net.lanbevel.mod.shop.gui.overlay;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;

public class CustomFontShopButtonPopup extends GuiOverlay {
  private final String title;
  private final ResourceLocation image;
  private final String text;
  private final String leftButton;
  private final Runnable leftButtonClickListener;
  private final String rightButton;
  private final Runnable rightButtonClickListener;
  /**
   * Read only in initOverlay: when true, the button is a ShopButton; otherwise it is a standard
   * button from the widget factory.
   */
  private boolean leftButtonIsGreen;
  private boolean rightButtonIsGreen;
  /**
   * Read on every frame; it switches drawScreen between large uppercase lines split on newlines
   * and small word-wrapped lines.
   */
  private boolean smallText;
  private boolean withoutExitButton;

  /**
   * Popup edges in GUI coordinates. initOverlay fills them and drawScreen reads them, so drawing
   * assumes initialization has already happened.
   */
  private float left;
  private float top;
  private float right;
  private float bottom;

  private float popupWidth;
  private float popupHeight;
  private float titleBarHeight;

  @Override
  public void initOverlay(Gui gui) {
    // Every size scales from the GUI height, so the popup keeps its shape at any resolution. For
    // example, a height of 720 gives popupHeight 260, popupWidth about 456.7 and a title bar 28
    // high.
    this.popupHeight = this.gui.getHeight() * .36111111111111f;
    this.popupWidth = this.popupHeight * 1.7564102564102564102564102564103f;
    this.titleBarHeight = this.popupHeight * .10769230769230769230769230769231f;
    // The edges centre the popup on screen. At 1280 by 720 with the sizes above, left is about
    // 411.7, right about 868.3, top 230 and bottom 490.
    this.left = gui.getWidth() / 2F - this.popupWidth / 2F;
    this.top = gui.getHeight() / 2F - this.popupHeight / 2F;
    this.right = gui.getWidth() / 2F + this.popupWidth / 2F;
    this.bottom = gui.getHeight() / 2F + this.popupHeight / 2F;

    float buttonsMargin = this.popupWidth * .03649635036496352f;
    float buttonsHeight = this.popupHeight * .11538461538461538461538461538462f;
    float buttonsY = this.bottom - this.popupHeight * .03846153846153846153846153846154f - buttonsHeight;
    float buttonsLeft = this.left + buttonsMargin;
    float buttonsRight = this.right - buttonsMargin;
    // Both buttons share the inner span, with one margin between them. With popupWidth 456.7 the
    // margin is about 16.7, the span about 423.3 and each button about 203.3 wide.
    float buttonWidth = (buttonsRight - buttonsLeft - buttonsMargin) / 2f;
    // The scale is the wanted text height divided by 9, the same divisor drawScreen uses for small
    // text. With popupHeight 260 that is about 15.3 / 9 ≈ 1.70.
    float buttonTextScale = this.popupHeight * .05897435897435897435897435897436f / 9f;
    // Without a right callback, the left button spans the full inner width instead of half, so a
    // single-button popup fills the row.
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
                    clicked -> this.leftButtonClickListener.run())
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
                    clicked -> this.leftButtonClickListener.run())
                .withTextScale(buttonTextScale));
    // The right button exists only when a right callback was given, and its right edge sits on the
    // inner right margin.
    if (this.rightButtonClickListener != null) {
      this.addWidget(
          this.rightButtonIsGreen
              ? new ShopButton(
                      this.rightButton,
                      buttonsRight - buttonWidth,
                      buttonsY,
                      buttonWidth,
                      buttonsHeight,
                      clicked -> this.rightButtonClickListener.run())
                  .withTextScale(buttonTextScale)
              : this.widgetFactory
                  .createModButton(
                      buttonsRight - buttonWidth,
                      buttonsY,
                      buttonWidth,
                      buttonsHeight,
                      this.rightButton,
                      clicked -> this.rightButtonClickListener.run())
                  .withTextScale(buttonTextScale));
    }
    // The close cross sits in the right corner of the title bar, sized to 80% of the bar's height
    // and centred vertically in it. Toggling it sets the GUI's current overlay to null.
    if (!this.withoutExitButton) {
      final int checkBoxHeight = (int) (this.titleBarHeight * 0.8F);

      CheckBoxWidget checkBoxWidget =
          new CheckBoxWidget(
              null,
              false,
              CheckBox.TextPosition.NONE,
              true,
              checkBoxHeight,
              state -> this.gui.setCurrentOverlay(null));
      checkBoxWidget.setOnlyCross(true);
      checkBoxWidget.setWidgetX(this.right - this.titleBarHeight);
      checkBoxWidget.setWidgetY(this.top + (this.titleBarHeight - checkBoxHeight) / 2F);
      this.addWidget(checkBoxWidget);
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // The first rect fills the whole popup and the second repaints everything below the title bar
    // in another colour, so the first colour stays visible only in the title bar.
    this.drawHelper.drawRect(this.left, this.top, this.right, this.bottom, -16777216);
    this.drawHelper.drawRect(
        this.left,
        this.top + this.titleBarHeight,
        this.right,
        this.bottom,
        -16316665);

    float centerX = this.left + (this.right - this.left) / 2F;
    float smallTextHeight = this.popupHeight * .064102564102564102564102564102564f;
    float smallTextScale = smallTextHeight / 9f;

    this.glUtil.pushMatrix();
    // Text and image are drawn 1000 units forward in depth. The matching negative translate before
    // popMatrix undoes this.
    this.glUtil.translate(0.0F, 0.0F, 1000.0F);
    // The title is centred horizontally on the popup and placed around the middle of the title
    // bar, shifted down by 4.
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledStringNew(
            this.title,
            centerX,
            this.top + this.titleBarHeight / 2F - smallTextHeight / 2F + 4,
            -1,
            smallTextScale);

    float textY = this.top + this.popupHeight * .58974358974358974358974358974359f;
    if (!this.smallText) {
      FontRenderer fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
      // The Y offset is turned off while the large lines are drawn and turned back on after the
      // loop, leaving the renderer with it enabled.
      fontRenderer.setEnableYOffset(false);
      float bigTextHeight = this.popupHeight * .10256410256410256410256410256410f;
      // The large-line scale maps the renderer's own font height onto about 10.3% of the popup
      // height. Each line then moves down by exactly that height.
      float bigTextScale = bigTextHeight / fontRenderer.getFontHeight();
      for (String line : this.text.split("\n")) {
        fontRenderer.drawCenteredScaledString(
            line.toUpperCase(), centerX, textY, -1, bigTextScale);
        textY += bigTextHeight;
      }

      fontRenderer.setEnableYOffset(true);
    } else {
      // Small text is wrapped to about 95% of the popup width at the small scale. Each wrapped
      // piece is then split on explicit newlines, so both kinds of break give separate lines
      // spaced by the small text height plus 4.
      List<String> lines =
          this.drawHelper
              .listFormattedStringToWidth(
                  this.text, this.popupWidth * .9489051094890510948905109489051f, smallTextScale)
              .stream()
              .flatMap(string -> Arrays.stream(string.split("\n")))
              .collect(Collectors.toList());
      for (String line : lines) {
        Fonts.ARIAL_ROUNDED
            .renderer()
            .drawCenteredScaledStringNew(
                line, centerX, textY, -1, smallTextScale);
        textY += smallTextHeight + 4;
      }
    }

    // The image is a square about 38% of the popup height, centred horizontally. It ends at about
    // 55% of the height, just above where the text starts.
    float imageSize = this.popupHeight * .38461538461538461538461538461538f;
    this.drawHelper.bindTexture(this.image);
    this.drawHelper.drawTexturedRect(
        centerX - imageSize / 2F, this.top + this.popupHeight * .16666666666666666666666666666667f, imageSize, imageSize);
    this.glUtil.translate(0.0F, 0.0F, -1000.0F);
    this.glUtil.popMatrix();
  }

  public CustomFontShopButtonPopup(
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

  /**
   * Must be called before initOverlay, the only place where the green-button and exit flags are
   * read.
   */
  public void setLeftButtonIsGreen(boolean leftButtonIsGreen) {
    this.leftButtonIsGreen = leftButtonIsGreen;
  }

  public void setRightButtonIsGreen(boolean rightButtonIsGreen) {
    this.rightButtonIsGreen = rightButtonIsGreen;
  }

  public void setSmallText(boolean smallText) {
    this.smallText = smallText;
  }

  public void setWithoutExitButton(boolean withoutExitButton) {
    this.withoutExitButton = withoutExitButton;
  }
}
