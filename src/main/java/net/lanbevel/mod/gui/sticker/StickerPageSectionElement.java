/*
 * Shows a page counter such as "[ 2/5 ]" centred on middle, with a back and a forward button
 * beside it that move the sticker wheel one page. initialize creates both buttons and adds them to
 * the GUI, and draw returns at once until that has happened. After that, draw moves the buttons
 * each frame to fit the label's current width, sets which of them are enabled and draws the label.
 */
package net.lanbevel.mod.gui.sticker;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.sticker.gui.StickerWheel;
import net.lanbevel.mod.util.ScaleHelper;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public final class StickerPageSectionElement {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector()
      .getInstance(IDrawHelper.class);
  private static final IWidgetFactory WIDGET_FACTORY = LanbeVel.getInjector()
      .getInstance(IWidgetFactory.class);

  private int top, middle;
  private IButton leftButton, nextButton;
  private Gui gui;
  private StickerWheel stickerWheel;

  public void initialize() {
    int pages = stickerWheel.getTotalPages();

    String pagesText = String.format(
        "[ %s/%s ]",
        stickerWheel.getCurrentPage(),
        pages
    );

    // The label is drawn at scale 1.1, so its width is scaled to match; with a label 40 wide and
    // middle 200, half is 22, so the 45-wide back button spans 128 to 173 and the forward one
    // starts at 227, each 5 from the label, before the ratio to original is applied.
    int pagesTextHalfWidth = (int) (((DRAW_HELPER.getStringWidth(pagesText) * 1.1) / 2));

    ScaleHelper scaleHelper = stickerWheel.getScaleHelper();
    gui.addWidget(leftButton = WIDGET_FACTORY.createModButton(
        (float) ((float)
            (middle - pagesTextHalfWidth - 50) * scaleHelper.getRatioToOriginal()),
        (float) ((float) (top - 7) * scaleHelper.getRatioToOriginal()),
        (float) (45 * scaleHelper.getRatioToOriginal()),
        (float) (20 * scaleHelper.getRatioToOriginal()),
        "<",
        button -> stickerWheel.setPage(stickerWheel.getCurrentPage() - 1)
    ).withCustomFont(Fonts.ARIAL_ROUNDED));

    gui.addWidget(nextButton = WIDGET_FACTORY.createModButton(
        (float) ((float)
            (middle + pagesTextHalfWidth + 5) * scaleHelper.getRatioToOriginal()),
        (float) ((float) (top - 7) * scaleHelper.getRatioToOriginal()),
        (float) (45 * scaleHelper.getRatioToOriginal()),
        (float) (20 * scaleHelper.getRatioToOriginal()),
        ">",
        button -> stickerWheel.setPage(stickerWheel.getCurrentPage() + 1)
    ).withCustomFont(Fonts.ARIAL_ROUNDED));
  }

  public void draw(int mouseX, int mouseY) {
    if (leftButton == null || nextButton == null) return;

    ScaleHelper scaleHelper = stickerWheel.getScaleHelper();

    String pagesText = String.format(
        "[ %s/%s ]",
        stickerWheel.getCurrentPage(),
        stickerWheel.getTotalPages()
    );

    int pagesTextHalfWidth = (int) (((DRAW_HELPER.getStringWidth(pagesText) * 1.1) / 2));
    // Repositioned every frame because the label width changes as the page numbers gain or lose
    // digits.
    leftButton.setWidgetX((float) ((float) (middle - pagesTextHalfWidth - 50) * scaleHelper.getRatioToOriginal()));
    nextButton.setWidgetX((float) ((float) (middle + pagesTextHalfWidth + 5) * scaleHelper.getRatioToOriginal()));

    // On the first page back is disabled; on the last page forward is disabled and back stays
    // enabled unless that page is also the first, so a single page disables both.
    if (stickerWheel.getCurrentPage() == 1) {
      leftButton.setEnabled(false);
      nextButton.setEnabled(true);
    } else {
      leftButton.setEnabled(true);
    }

    if (stickerWheel.getCurrentPage() == stickerWheel.getTotalPages()) {
      nextButton.setEnabled(false);
      leftButton.setEnabled(stickerWheel.getCurrentPage() != 1);
    }

    // The branches above never re-enable forward when leaving the last page; going from page 3 of
    // 3 to 2, forward stays off until this check turns it back on.
    if (!nextButton.isEnabled() && stickerWheel.getCurrentPage() < stickerWheel.getTotalPages())
      nextButton.setEnabled(true);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
        pagesText,
        middle,
        top + 6,
        -1,
        1.1f
    );
  }
}
