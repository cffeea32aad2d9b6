/*
 * Draws a "[ current/total ]" page indicator above an emote wheel, with "<" and ">" buttons on
 * either side that move the wheel back or forward one page. initialize must run once to create
 * both buttons and add them to the gui. draw then re-centres them on the current text width and
 * sets whether each is enabled; it does nothing until both buttons exist. Positions are in the
 * wheel's ScaleHelper units and multiplied by getRatioToOriginal for the widgets.
 */
package net.lanbevel.mod.gui.emote;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.gui.EmoteWheel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.util.ScaleHelper;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
public final class PageSectionElement {

  /**
   * Resolved from the injector when the class loads, so the injector must be ready before this
   * class is first used.
   */
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IWidgetFactory WIDGET_FACTORY =
      LanbeVel.getInjector().getInstance(IWidgetFactory.class);

  private int top;
  private int middle;

  private IButton leftButton;
  private IButton nextButton;

  private Gui gui;

  private EmoteWheel emoteWheel;

  public void initialize() {
    String pagesText = String.format("[ %s/%s ]", emoteWheel.getCurrentPage(), emoteWheel.getTotalPages());
    // Half the text width plus 10%, matching the 1.1 text scale. The 45-wide buttons end 5 units
    // before and start 5 units after that half width. Example: middle 200 and half 20 give a left
    // button at 130 to 175 and a next button at 225 to 270.
    int pagesTextHalfWidth = (int) (DRAW_HELPER.getStringWidth(pagesText) * 1.1D / 2.0D);
    ScaleHelper scaleHelper = emoteWheel.getScaleHelper();

    gui.addWidget(
        this.leftButton =
            WIDGET_FACTORY
                .createModButton(
                    (float) ((float) (middle - pagesTextHalfWidth - 50)
                            * scaleHelper.getRatioToOriginal()),
                    (float) ((float) (top - 7) * scaleHelper.getRatioToOriginal()),
                    (float) (45 * scaleHelper.getRatioToOriginal()),
                    (float) (20 * scaleHelper.getRatioToOriginal()),
                    "<",
                    button -> emoteWheel.setPage(emoteWheel.getCurrentPage() - 1))
                .withCustomFont(Fonts.ARIAL_ROUNDED));

    gui.addWidget(
        this.nextButton =
            WIDGET_FACTORY
                .createModButton(
                    (float) ((float) (middle + pagesTextHalfWidth + 5)
                        * scaleHelper.getRatioToOriginal()),
                    (float) ((float) (top - 7) * scaleHelper.getRatioToOriginal()),
                    (float) (45 * scaleHelper.getRatioToOriginal()),
                    (float) (20 * scaleHelper.getRatioToOriginal()),
                    ">",
                    button -> emoteWheel.setPage(emoteWheel.getCurrentPage() + 1))
                .withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  public void draw(int mouseX, int mouseY) {
    if (leftButton == null || nextButton == null) return;

    ScaleHelper scaleHelper = emoteWheel.getScaleHelper();

    String pagesText =
        String.format("[ %s/%s ]", emoteWheel.getCurrentPage(), emoteWheel.getTotalPages());
    int pagesTextHalfWidth = (int) (DRAW_HELPER.getStringWidth(pagesText) * 1.1D / 2.0D);

    // Re-positioned every frame, because the text widens with more digits, e.g. from "[ 9/9 ]" to
    // "[ 10/10 ]".
    this.leftButton.setWidgetX(
        (float) (((float) (middle - pagesTextHalfWidth - 50)) * scaleHelper.getRatioToOriginal()));
    this.nextButton.setWidgetX(
        (float) (((float) (middle + pagesTextHalfWidth + 5)) * scaleHelper.getRatioToOriginal()));

    // Page 1 of 3 gives "<" off and ">" on. Page 3 of 3 gives ">" off and "<" on. Page 1 of 1
    // gives both off.
    if (emoteWheel.getCurrentPage() == 1) {
      this.leftButton.setEnabled(false);
      this.nextButton.setEnabled(true);
    } else {
      this.leftButton.setEnabled(true);
    }

    if (emoteWheel.getCurrentPage() == emoteWheel.getTotalPages()) {
      this.nextButton.setEnabled(false);
      this.leftButton.setEnabled(emoteWheel.getCurrentPage() > 1);
    }

    // Turns ">" back on once the page drops below the total after it was turned off on the last
    // page, e.g. going from page 3 of 3 to page 2.
    if (!nextButton.isEnabled() && emoteWheel.getCurrentPage() < emoteWheel.getTotalPages()) {
      this.nextButton.setEnabled(true);
    }

    // The indicator text is centred on middle, 6 units below top, at scale 1.1.
    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString(pagesText, this.middle, this.top + 6, -1, 1.1f);
  }
}
