/*
 * Shows a closable, scrollable panel that lists previous payouts, one row each with amount, last
 * update time and a coloured status badge, and lets one row be selected by clicking. The payout
 * list must be given through setPreviousPayOuts before initOverlay, which lays out the panel from
 * the scaled screen size, sizes the scrollbar from the row count and adds a close cross.
 * drawScreen paints the background, then the scrollbar, then the clipped rows. Rendering and
 * mouseClicked both step rows 38 units apart from the list top plus the scroll offset, so hit
 * tests line up with what is drawn. A status equal to "done", ignoring case, is shown as paid out
 * and any other status as in progress.
 */
package net.lanbevel.mod.partner.dashboard.creator.payout;

import java.util.List;

import javax.inject.Inject;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.text.Text;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.wordpress.PreviousPayOut;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class PayOutHistoryOverlay extends ScaleHelperGuiOverlay {

  private final MessageRepository messageRepository;
  private final ScaleHelper scaleHelper;
  private final IGLUtil glUtil;

  /**
   * Read by initOverlay to size the scrollbar and walked on every draw and click, so it has to be
   * set before the overlay is initialised.
   */
  private List<PreviousPayOut> previousPayOuts;

  private Scrollbar scrollbar;

  /**
   * Outer panel bounds; the four floats below are the inner list area used for clipping, hit tests
   * and the scrollbar position.
   */
  private Cuboid cuboid;
  private float left;
  private float top;
  private float right;
  private float bottom;

  /**
   * Compared by reference with each row; stays null until a row is clicked and is kept when a
   * click misses every row.
   */
  private PreviousPayOut selectedPayOut;

  private static final String HISTORY_DONE_TEXT = "done";

  @Override
  public void initOverlay(Gui gui) {
    int guiWidth = scaleHelper.getScaledWidth();
    int guiHeight = scaleHelper.getScaledHeight();
    int heightMiddle = guiHeight / 2;
    int widthMiddle = guiWidth / 2;
    // The panel is 337 wide and centred, up to 230 high but kept 35 from the screen edges: with a
    // scaled height of 200 the middle is 100, top becomes max(-15, 35) = 35 and bottom min(215,
    // 165) = 165.
    this.cuboid =
        Cuboid.builder()
            .top(Math.max(heightMiddle - 115, 35))
            .bottom(Math.min(heightMiddle + 115, guiHeight - 35))
            .left(widthMiddle - 168.5F)
            .right(widthMiddle + 168.5F)
            .build();
    this.left = cuboid.left() + 4;
    // The list area starts 4 inside the panel and is 321 wide (32 + 194 + 95).
    this.right = left + 32 + 194 + 95;
    this.top = cuboid.top() + 25;
    this.bottom = cuboid.bottom() - 20;
    this.scrollbar = new Scrollbar(right - 2, top, 7, bottom - top);
    // Each row takes 38 units, a 35-high box plus a 3 gap, the same step used when drawing and
    // clicking.
    this.scrollbar.initScrollbarByTotalHeight(previousPayOuts.size() * 38);
    this.addDefaultWidgets();
  }

  private void addDefaultWidgets() {
    CheckBoxWidget checkBoxWidget =
        new CheckBoxWidget(null,false, CheckBox.TextPosition.NONE, true, 10, s -> gui.setCurrentOverlay(null));
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(cuboid.right() - 15F);
    checkBoxWidget.setWidgetY(cuboid.top() + 3F);
    this.addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawPayOutHistoryBackground();
    if (scrollbar == null) {
      return;
    }
    scrollbar.drawDefault(mouseX, mouseY);
    renderPreviousPayOuts(mouseX, mouseY);
  }

  private void drawPayOutHistoryBackground() {
    float left = cuboid.left();
    float right = cuboid.right();
    float top = cuboid.top();
    float bottom = cuboid.bottom();

    drawHelper.drawRect(left, top, right, bottom, -16777216);
    drawHelper.drawRect(left, top + 17, right, bottom, -16316665);
    drawHelper.drawCenteredString(
        messageRepository.find("partner-payout-history"), (left + right) / 2, top + 5, -1);
  }

  private void renderPreviousPayOuts(int mouseX, int mouseY) {
    float yOffset = (float) (top + scrollbar.getOffset());
    // Clip to the list area so rows scrolled past its top or bottom are cut off; endScissor has to
    // follow the loop.
    glUtil.prepareScissor(left, top, right, bottom, scaleHelper);
    for (PreviousPayOut previousPayOut : previousPayOuts) {
      renderPreviousPayOut(previousPayOut, yOffset, mouseX, mouseY);
      yOffset += 38;
    }
    glUtil.endScissor();
  }

  private void renderPreviousPayOut(
      PreviousPayOut previousPayOut, float offset, int mouseX, int mouseY) {
    // These locals are inset again by the draws below, so the row box runs from this.left + 20 to
    // this.right - 18.
    float bottom = offset + 35;
    float left = this.left + 10;
    float right = this.right - 9;
    drawHelper.drawRect(left + 10, offset, right - 9, bottom, -16514044);

    // The selected highlight wins over the hover highlight.
    if (previousPayOut == selectedPayOut) {
      drawHelper.drawBorderRect(left + 10, offset, right - 9, bottom, -16773373, -8585320);
    } else if (clickedWayPoint((int) offset, mouseX, mouseY)) {
      drawHelper.drawBorderRect(left + 10, offset, right - 9, bottom, -16514044, -8585320);
    }

    drawHelper.drawRect(
        left + 10,
        offset,
        left + 10 + 2,
        bottom,
        previousPayOut.status().equalsIgnoreCase(HISTORY_DONE_TEXT) ? -15927471 : -36605);

    drawHelper.drawText(
        left + 20,
        offset + 7,
        0.85F,
        Text.of(messageRepository.find("partner-payout-amount"), -1),
        Text.of(previousPayOut.amount() + messageRepository.find("partner-payout-currency"), -8585320));
    // The date part has '-' or '.' separators and is shown reversed after the time, so "A-B-C T"
    // is drawn as " T C.B.A".
    String[] dateAndTime = previousPayOut.lastUpdate().split(" ");
    String date = dateAndTime[0].replace("-", ".");
    String[] dateParts = date.split("\\.");
    drawHelper.drawText(
        left + 20,
        offset + 19,
        0.85F,
        Text.of(messageRepository.find("partner-payout-last-update"), -1),
        Text.of(" " + dateAndTime[1] + " " + dateParts[2] + "." + dateParts[1] + "." + dateParts[0], -8585320));

    float boxRight = right - 9;
    float stateRight = boxRight - 6;
    float stateTop = offset + 9;
    float stateBottom = bottom - 9;
    // The badge is 60 wide, ends 6 before the row box's right edge and sits 9 in from its top and
    // bottom, leaving it 17 high.
    float stateLeft = stateRight - 60;
    if (previousPayOut.status().equalsIgnoreCase(HISTORY_DONE_TEXT)) {
      drawHelper.drawBorderRectWithCustomWidth(
          stateLeft, stateTop, stateRight, stateBottom, -15927471, -16711423, 2.0F);
    } else {
      drawHelper.drawBorderRectWithCustomWidth(
          stateLeft, stateTop, stateRight, stateBottom, -36605, -16711423, 2.0F);
    }
    String text =
        previousPayOut.status().equalsIgnoreCase(HISTORY_DONE_TEXT)
            ? messageRepository.find("partner-payout-payouted")
            : messageRepository.find("partner-apply-in-progress");

    float middle = (stateLeft + stateRight) / 2;
    // The badge's half width is 30, so the loop below stops once 2 plus half the label width stays
    // within 28 of the middle, that is a width of at most 52 at the current scale.
    float initialScale = 0.8F;
    // shrink the label until it fits inside the state box
    while ((2 + middle + (drawHelper.getStringWidth(text, initialScale) / 2)) >
            stateRight - 2) {
      initialScale -= .05f;
    }
    float stateHeight = stateBottom - stateTop;
    drawHelper.drawScaledString(
        text,
        middle,
        (stateTop + (stateHeight / 2) - (5 * initialScale)),
        -1,
        initialScale,
        false,
        true);
  }

  /**
   * A row reacts only if the mouse is in its 35-high band and also inside the clipped list area,
   * so rows scrolled out of view cannot be hovered or clicked.
   */
  private boolean clickedWayPoint(int offset, int mouseX, int mouseY) {
    int bottom = offset + 35;
    return drawHelper.isInBounds(left, offset, right, bottom, mouseX, mouseY) && isInBox(mouseX, mouseY);
  }

  private boolean isInBox(int mouseX, int mouseY) {
    return drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Clicks used by the scrollbar do not select a row; initOverlay must have run so the scrollbar
    // exists.
    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return;
    }
    float yOffset = (float) (top + scrollbar.getOffset());
    for (PreviousPayOut previousPayOut : previousPayOuts) {
      if (clickedWayPoint((int) yOffset, mouseX, mouseY)) {
        selectedPayOut = previousPayOut;
        return;
      }
      yOffset += 38;
    }
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    scrollbar.mouseScrolled(mouseDeltaY);
  }

  @Override
  public ScaleHelper getScaleHelper() {
     // Each call sets the settings scale factor to 2 before handing out the helper.
     scaleHelper.setSettingsScaleFactor(2);
    return scaleHelper;
  }

  @Inject
  public PayOutHistoryOverlay(MessageRepository messageRepository, ScaleHelper scaleHelper, IGLUtil glUtil) {
    this.messageRepository = messageRepository;
    this.scaleHelper = scaleHelper;
    this.glUtil = glUtil;
  }

  /**
   * Should be called before initOverlay, which reads the list size.
   */
  public void setPreviousPayOuts(List<PreviousPayOut> previousPayOuts) {
    this.previousPayOuts = previousPayOuts;
  }
}
