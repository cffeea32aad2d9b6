/*
 * Shows a loading spinner centred on the shop screen as an overlay, and keeps Escape from closing
 * it until five seconds after the popup was created.
 */
package net.lanbevel.mod.shop.gui.overlay;

import java.util.concurrent.TimeUnit;

import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;

public class ShopLoadingPopup extends GuiOverlay {

  /**
   * Creation time in epoch milliseconds, the start of the five-second window that onEscape checks.
   */
  private final long initialized;

  public ShopLoadingPopup() {
    this.initialized = System.currentTimeMillis();
  }

  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // The spinner's side scales with the screen height: a height of 540 gives a side of about 100,
    // and each edge sits half a side from the screen's midpoint.
    float spinnerSize = .18518518f * gui.getHeight();
    Cuboid spinnerCuboid = Cuboid.builder()
        .left(gui.getWidth() / 2f - spinnerSize / 2f)
        .top(gui.getHeight() / 2f - spinnerSize / 2f)
        .right(gui.getWidth() / 2f + spinnerSize / 2f)
        .bottom(gui.getHeight() / 2f + spinnerSize / 2f)
        .build();

    GuiIngameShop.drawSpinner(spinnerCuboid);
  }

  public void onEscape() {
    if (System.currentTimeMillis() - this.initialized > TimeUnit.SECONDS.toMillis(5)) {
      gui.setCurrentOverlay(null);
    }
  }
}
