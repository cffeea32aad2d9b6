/*
 * Wraps GuiOverlay so that, whenever getScaleHelper returns non-null, the helper is initialised
 * before each init and brackets rendering with its drawScreen and postDrawScreen calls. Mouse
 * coordinates are converted through calculateMouseX and calculateMouseY before the base class sees
 * them. The overrides are final, leaving getScaleHelper as the subclass hook; a null helper makes
 * each overridden method behave like plain GuiOverlay.
 */
package net.lanbevel.api.gui.overlay;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.util.ScaleHelper;

public abstract class ScaleHelperGuiOverlay extends GuiOverlay {

  @Override
  public final void initOverlay0(Gui gui) {
    if (getScaleHelper() != null) {
      getScaleHelper().initGui();
    }

    super.initOverlay0(gui);
  }

  @Override
  public final void drawScreen0(int mouseX, int mouseY, float partialTicks) {

    if (getScaleHelper() != null) {
      // The int cast truncates the converted value toward zero.
      mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
      mouseY = (int) getScaleHelper().calculateMouseY(mouseY);

      getScaleHelper().drawScreen();
    }

    super.drawScreen0(mouseX, mouseY, partialTicks);

    if (getScaleHelper() != null) {
      getScaleHelper().postDrawScreen();
    }
  }

  @Override
  public final void mouseClicked0(int mouseX, int mouseY, int mouseButton) {

    if (getScaleHelper() != null) {
      mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
      mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
    }

    super.mouseClicked0(mouseX, mouseY, mouseButton);
  }

  @Override
  public final void mouseReleased0(int mouseX, int mouseY, int mouseButton) {

    if (getScaleHelper() != null) {
      mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
      mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
    }

    super.mouseReleased0(mouseX, mouseY, mouseButton);
  }

  @Override
  public final void mouseDragged0(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {

    // Only the current position is converted; startMouseX and startMouseY are passed on unchanged.
    if (getScaleHelper() != null) {
      mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
      mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
    }

    super.mouseDragged0(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
  }

  public abstract ScaleHelper getScaleHelper();
}
