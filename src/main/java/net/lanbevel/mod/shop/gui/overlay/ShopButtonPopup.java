/*
 * Shows a centered modal popup with a title bar, an image, body text, one or two buttons and a
 * close cross. initOverlay derives every size from the GUI height and stores the popup bounds in
 * fields that drawScreen reads on each frame. The cross and Escape both return to
 * selectCaseOverlay when it is set; otherwise the cross clears the overlay and Escape falls back
 * to the superclass. The green flags must be set before initOverlay runs, because the buttons are
 * only built there.
 */
package net.lanbevel.mod.shop.gui.overlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;

public class ShopButtonPopup extends GuiOverlay {

  private final String title;
  private final ResourceLocation image;
  private final String text;
  private final String leftButton;
  private final Runnable leftButtonClickListener;
  private final String rightButton;
  private final Runnable rightButtonClickListener;
  private boolean leftButtonIsGreen;
  private boolean rightButtonIsGreen;
  private boolean smallText;

  /**
   * Popup bounds in GUI coordinates, written by initOverlay and read by drawScreen.
   */
  private float left;
  private float top;
  private float right;
  private float bottom;
  private float popupWidth;
  private float popupHeight;
  private float titleBarHeight;

  /**
   * Overlay to return to when the popup is closed; when null, closing leaves no overlay or defers
   * to super.onEscape.
   */
  public SelectCaseOverlay selectCaseOverlay;

  @Override
  public void initOverlay(Gui gui) {
    // Everything scales from popupHeight. For a GUI height of 720, popupHeight is 260, popupWidth
    // is about 456.7 and titleBarHeight is 28.
    this.popupHeight = 0.3611111F * this.gui.getHeight();
    this.popupWidth = 1.7564102F * this.popupHeight;
    this.titleBarHeight = 0.10769231F * this.popupHeight;
    this.left = gui.getWidth() / 2.0F - this.popupWidth / 2.0F;
    this.top = gui.getHeight() / 2.0F - this.popupHeight / 2.0F;
    this.right = gui.getWidth() / 2.0F + this.popupWidth / 2.0F;
    this.bottom = gui.getHeight() / 2.0F + this.popupHeight / 2.0F;

    // With popupHeight 260, the margin is about 16.7, buttons are 30 high, and buttonsY is bottom
    // minus 40. Each button is about 203.3 wide, so two buttons and one middle margin fill the
    // inner width.
    float buttonsMargin = 0.03649635F * this.popupWidth;
    float buttonsHeight = 0.115384616F * this.popupHeight;
    float buttonsY = this.bottom - 0.03846154F * this.popupHeight - buttonsHeight;
    float buttonsLeft = this.left + buttonsMargin;
    float buttonsRight = this.right - buttonsMargin;
    float buttonWidth = (buttonsRight - buttonsLeft - buttonsMargin) / 2.0F;
    // Sets the button label height to 0.059 of popupHeight, divided by 9 in the same way as
    // smallTextScale in drawScreen.
    float buttonTextScale = 0.05897436F * this.popupHeight / 9.0F;
    // Green flags pick ShopButton, otherwise a factory mod button. Without a right listener, the
    // left button spans the whole inner width.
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
                    clicked -> {
                      // The left listener may be null, so a click then does nothing.
                      if (this.leftButtonClickListener != null) {
                        this.leftButtonClickListener.run();
                      }
                    })
                .withTextScale(buttonTextScale)
                .withCustomFont(Fonts.ARIAL_ROUNDED)
            : this.widgetFactory
                .createModButton(
                    buttonsLeft,
                    buttonsY,
                    this.rightButtonClickListener != null
                        ? buttonWidth
                        : buttonsRight - buttonsLeft,
                    buttonsHeight,
                    this.leftButton,
                    clicked -> {
                      if (this.leftButtonClickListener != null) {
                        this.leftButtonClickListener.run();
                      }
                    })
                .withTextScale(buttonTextScale)
                .withCustomFont(Fonts.ARIAL_ROUNDED));
    // The right button exists only with a listener; otherwise rightButton and rightButtonIsGreen
    // are ignored.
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
                  .withCustomFont(Fonts.ARIAL_ROUNDED)
              : this.widgetFactory
                  .createModButton(
                      buttonsRight - buttonWidth,
                      buttonsY,
                      buttonWidth,
                      buttonsHeight,
                      this.rightButton,
                      clicked -> this.rightButtonClickListener.run())
                  .withTextScale(buttonTextScale)
                  .withCustomFont(Fonts.ARIAL_ROUNDED));
    }

    // The cross is 80% of the title bar height and sits a title-bar width in from the right edge.
    // With titleBarHeight 28, it is 22 high and offset 3 from the top.
    int checkBoxHeight = (int) (this.titleBarHeight * 0.8F);
    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(
            null, false, CheckBox.TextPosition.NONE, true, checkBoxHeight, state -> {
          if (this.selectCaseOverlay != null) {
            gui.setCurrentOverlay(this.selectCaseOverlay);
            return;
          }

          this.gui.setCurrentOverlay(null);
        });
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(this.right - this.titleBarHeight);
    checkBoxWidget.setWidgetY(
        this.top + (this.titleBarHeight - checkBoxHeight) / 2.0F);
    this.addWidget(checkBoxWidget);
  }

  @Override
  public void onEscape() {
    if (this.selectCaseOverlay != null) {
      this.gui.setCurrentOverlay(this.selectCaseOverlay);
      return;
    }

    super.onEscape();
  }

  @Override
  public void drawScreen0(int mouseX, int mouseY, float partialTicks) {
    drawScreen(mouseX, mouseY, partialTicks);

    for (BoxElement boxElement : this.boxElements) {
      boxElement.draw();
    }

    this.glUtil.pushMatrix();
    this.glUtil.translate(0.0F, 0.0F, 500.0F);
    // Iterates over a copy, so a widget callback that adds or removes widgets during drawing
    // doesn't modify the list being looped over.
    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.draw(mouseX, mouseY, partialTicks);
    }
    this.glUtil.translate(0.0F, 0.0F, 0.0F);
    this.glUtil.popMatrix();

    postDrawScreen(mouseX, mouseY, partialTicks);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.glUtil.pushMatrix();
    this.glUtil.translate(0.0F, 0.0F, 500.0F);
    // Fills the whole popup with the first color, then covers everything below the title bar with
    // the second, leaving a title strip.
    this.drawHelper.drawRect(this.left, this.top, this.right, this.bottom, -16777216);
    this.drawHelper.drawRect(
        this.left, this.top + this.titleBarHeight, this.right, this.bottom, -16316665);

    float centerX = this.left + (this.right - this.left) / 2.0F;

    // Title and small body text share this height: 16.7 for popupHeight 260.
    float smallTextHeight = 0.06410257F * this.popupHeight;
    float smallTextScale = smallTextHeight / 9.0F;
    this.drawHelper.fontRenderer().drawCenteredScaledStringNew(
        this.title, centerX, this.top + this.titleBarHeight / 2.0F, -1, smallTextScale);

    // Body text starts at 0.59 of the height (153.3 at 260), just below the image, which spans
    // 43.3 to 143.3.
    float textY = this.top + 0.5897436F * this.popupHeight;

    // Big mode uppercases each newline-separated line with no wrapping, stepping down by
    // bigTextHeight (26.7 at 260).
    if (!this.smallText) {
      FontRenderer fontRenderer = Fonts.FRANKLIN_GOTHIC_64.renderer();
      // The renderer comes from a shared Fonts constant, so its Y offset is turned back on after
      // drawing.
      fontRenderer.setEnableYOffset(false);
      float bigTextHeight = 0.102564104F * this.popupHeight;
      float bigTextScale = bigTextHeight / fontRenderer.getFontHeight();

      for (String line : this.text.split("\n")) {
        fontRenderer.drawCenteredScaledString(line.toUpperCase(), centerX, textY, -1, bigTextScale);
        textY += bigTextHeight;
      }

      fontRenderer.setEnableYOffset(true);
    } else {
      // Small mode wraps to 0.949 of the width (about 433), then splits on any embedded newlines.
      // Each line steps by smallTextHeight plus 1.
      List<String> lines =
          this.drawHelper.listFormattedStringToWidth(
              this.text, 0.9489051F * this.popupWidth, smallTextScale)
          .stream()
          .flatMap(string -> Arrays.stream(string.split("\n")))
          .collect(Collectors.toList());

      for (String line : lines) {
        this.drawHelper.drawScaledString(line, centerX, textY, -1, smallTextScale, false, true);
        textY += smallTextHeight + 1.0F;
      }
    }

    // The square image is 0.385 of popupHeight, horizontally centered, with its top at 0.167 of
    // the height.
    float imageSize = 0.3846154F * this.popupHeight;
    this.drawHelper.bindTexture(this.image);
    this.drawHelper.drawTexturedRect(
        centerX - imageSize / 2.0F, this.top + 0.16666667F * this.popupHeight, imageSize, imageSize);
    this.glUtil.translate(0.0F, 0.0F, 0.0F);
    this.glUtil.popMatrix();
  }

  /**
   * Either listener may be null; a null left one keeps its button but does nothing, while a null right
   * listener removes the right button.
   */
  public ShopButtonPopup(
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
   * Read only in initOverlay, so this must be called before the overlay is initialized.
   */
  public void setLeftButtonIsGreen(boolean leftButtonIsGreen) {
    this.leftButtonIsGreen = leftButtonIsGreen;
  }

  public void setRightButtonIsGreen(boolean rightButtonIsGreen) {
    this.rightButtonIsGreen = rightButtonIsGreen;
  }

  /**
   * Read on every frame by drawScreen, so a change shows on the next draw.
   */
  public void setSmallText(boolean smallText) {
    this.smallText = smallText;
  }
}
