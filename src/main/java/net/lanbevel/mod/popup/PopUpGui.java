/*
 * Full screen that shows one pop-up in a box at the top-right corner. It goes back to the previous
 * screen either after the pop-up's duration or when the close button is clicked. popUp has to be
 * set before initGui runs, because initGui reads its timeInSeconds.
 */
package net.lanbevel.mod.popup;

import com.google.inject.Inject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.Setter;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.protocol.popup.PopUp;

public final class PopUpGui extends Gui {

  @Setter
  private PopUp popUp;
  private ScheduledExecutorService scheduledExecutorService =
      Executors.newSingleThreadScheduledExecutor();

  private PopUpBox popUpBox;

  @Inject
  public PopUpGui() {
  }

  @Override
  protected void initGui() {
    // The box is 56 tall starting at y 5, and 223 wide ending 5 from the right edge; a screen 400
    // wide gives left 172 and right 395.
    int top = 5, bottom = top + 56;
    int right = this.getWidth() - 5;
    int left = right - 223;

    this.popUpBox =
        PopUpBox.builder().popUp(this.popUp).left(left).right(right).top(top).bottom(bottom)
            .build();

    // Runs on the executor's own thread rather than the render thread, and every call to initGui
    // schedules one more return.
    this.scheduledExecutorService.schedule(() -> {
      this.guiFactory.displayGui(this.getLastScreen());
    }, this.popUp.timeInSeconds(), TimeUnit.SECONDS);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.popUpBox.draw(mouseX, mouseY);
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Ignores clicks that arrive before initGui has built the box.
    if (this.popUpBox == null) {
      return;
    }

    this.popUpBox.mouseClicked(mouseX, mouseY, () -> this.guiFactory.displayGui(this.getLastScreen()));
  }
}
