/*
 * Shows two buttons that pick which server's transactions the target-profile transaction overlay
 * lists. Clicking one passes its server to the overlay's selectTransaction, disables that button
 * and enables the other. The buttons are built lazily on the first render, and again after
 * overlaySwitched, from the box bounds multiplied by the scale factor. setTransactionOverlay must
 * be called before that first render, because building the buttons reads the overlay's current
 * selection.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.transaction;

import com.google.inject.Inject;

import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.protocol.user.profile.transaction.ServerType;

public class TargetServerRender extends InfoBoxElement.ElementRenderer {

  /**
   * Cleared by overlaySwitched so the next render rebuilds and re-adds the buttons.
   */
  private boolean initialized;

  private IButton grieferGamesButton;
  private IButton bauSuchtButton;

  /**
   * Last server chosen by a click; it is only written by the button handlers.
   */
  private ServerType serverType;

  private TargetTransactionOverlay transactionOverlay;

  @Override
  public void render(double mouseX, double mouseY) {
    if (!initialized) {
      this.initialButtons();

      this.initialized = true;
    }


  }

  private void initialButtons() {
    // Scale factors above 1 are divided by 1.5, so 3 gives 2.0 and 1.5 gives 1.0, while factors of
    // 1 or below are used unchanged.
    float textScale = getScaleFactor() > 1 ? (float) (getScaleFactor() / 1.5) : (float) getScaleFactor();
    // Width is the box width minus a 2-unit margin on each side. Height is 16 scaled units plus
    // one extra scale factor, so a scale of 2 gives 34 pixels.
    overlay.addWidget(this.grieferGamesButton = widgetFactory.createModButton(
            (int)((left + 2) * getScaleFactor()), (int)((top + 2) * getScaleFactor()),
            (int)((right - left - 4) * getScaleFactor()), (int)((16f * getScaleFactor()) + getScaleFactor()), "GrieferGames", button -> {
      this.serverType = ServerType.GRIEFERGAMES;
      transactionOverlay.selectTransaction(this.serverType);

      this.grieferGamesButton.setEnabled(false);

      this.bauSuchtButton.setEnabled(true);
    }).withTextScale(textScale));

    // Placed at top+23 so it sits below the first button, which spans top+2 to top+19 in unscaled
    // units.
    overlay.addWidget(this.bauSuchtButton = widgetFactory.createModButton(
            (int)((left + 2) * getScaleFactor()), (int)((top + 23) * getScaleFactor()),
            (int)((right - left - 4) * getScaleFactor()),(int)((16f * getScaleFactor()) + getScaleFactor()), "BauSucht", button -> {
      this.serverType = ServerType.BAUSUCHT_DEV;
      transactionOverlay.selectTransaction(this.serverType);

      this.grieferGamesButton.setEnabled(true);

      this.bauSuchtButton.setEnabled(false);
    }).withTextScale(textScale));

    // The initial enabled state mirrors the overlay's selection; any other value leaves both
    // buttons enabled.
    if (this.transactionOverlay.getSelectedTransactionServerType() == ServerType.BAUSUCHT_DEV) {
      this.bauSuchtButton.setEnabled(false);
    } else if (this.transactionOverlay.getSelectedTransactionServerType() == ServerType.GRIEFERGAMES) {
      this.grieferGamesButton.setEnabled(false);
    }

  }

  @Override
  public void overlaySwitched() {
    this.initialized = false;
  }

  @Inject
  public TargetServerRender() {

  }

  /**
   * Required before the first render, because the button handlers and the initial state both use
   * this overlay.
   */
  public void setTransactionOverlay(TargetTransactionOverlay transactionOverlay) {
    this.transactionOverlay = transactionOverlay;
  }
}
