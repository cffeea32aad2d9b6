/*
 * Builds a scrollable settings table inside an info box on the first render, then each frame draws
 * the table and its scrollbar and forwards clicks and scroll deltas to them. The one Scrollbar
 * instance goes both to the table and to the parent's addScrollbar. An overlay switch clears the
 * initialized flag, so the next render rebuilds both from the box bounds it holds at that moment.
 */
package net.lanbevel.mod.profile.internal.settings.renderer;

import com.google.inject.Inject;

import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.settings.element.SettingsTableOverview;

public final class SettingsRenderer extends InfoBoxElement.ElementRenderer {

  private final Mouse mouse;
  private boolean initialized;
  private SettingsTableOverview settingsTableOverview;
  private Scrollbar scrollbar;

  @Override
  public void render(double mouseX, double mouseY) {
    super.render(mouseX, mouseY);

    if (!initialized) {
      // The scrollbar is a 5-pixel strip on the right edge that spans the box's full height; for
      // example, right 300 places it at x 295.
      scrollbar = new Scrollbar(right - 5, top, 5, bottom - top);

      settingsTableOverview =
          SettingsTableOverview.builder()
              .top(top)
              .right(right)
              .left(left)
              .bottom(bottom)
              .scaleHelper(overlay.getScaleHelper())
              .scrollbar(scrollbar)
              .build();
      settingsTableOverview.init();

      // The scrollbar range comes from the table's own height calculation, so the table has to be
      // initialized before this call.
      scrollbar.initScrollbarByTotalHeight(settingsTableOverview.calculateScrollbarHeight());
      addScrollbar(scrollbar);
      initialized = true;
    }
    settingsTableOverview.draw(mouseX, mouseY);
    scrollbar.drawDefault((int) mouseX, (int) mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    super.mouseClicked(mouseX, mouseY, mouseButton);
    // Clicks that arrive before the first render find no table and are ignored.
    if (settingsTableOverview == null) return;
    scrollbar.mouseClick(mouseX, mouseY, mouseButton);
    settingsTableOverview.mouseClicked(mouseX, mouseY);
  }

  @Override
  public void mouseScrolled(double mouseDeltaY) {
    // Scrolling before the first render has nothing to move, so it returns early.
    if (scrollbar == null) return;
    if (settingsTableOverview == null) return;
    super.mouseScrolled(mouseDeltaY);
    scrollbar.updateByTotalHeight(
        settingsTableOverview.calculateScrollbarHeight(),
        mouseDeltaY);
  }

  @Override
  public void overlaySwitched() {
    initialized = false;
  }

  @Inject
  public SettingsRenderer(Mouse mouse) {
    this.mouse = mouse;
  }
}
