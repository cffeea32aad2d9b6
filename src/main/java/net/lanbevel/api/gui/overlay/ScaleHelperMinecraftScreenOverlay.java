/*
 * Wraps MinecraftScreenOverlay so that a non-null scale helper is initialised before each init and
 * brackets rendering, with a translucent fill behind the content. Mouse coordinates for click,
 * release and drag are converted before the base class handles them. The overrides are final, so
 * getScaleHelper and isCustomScaleFactor are what subclasses provide.
 */
package net.lanbevel.api.gui.overlay;

import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.mod.util.ScaleHelper;

public abstract class ScaleHelperMinecraftScreenOverlay extends MinecraftScreenOverlay {

  @Override
  public final void initOverlay0(IMinecraftScreen gui) {
    if (getScaleHelper() != null) {
      getScaleHelper().initGui();
    }

    super.initOverlay0(gui);
  }

  @Override
  public final void drawScreen0(int mouseX, int mouseY, float partialTicks) {

    if (getScaleHelper() != null) {
      mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
      mouseY = (int) getScaleHelper().calculateMouseY(mouseY);

      getScaleHelper().drawScreen();
      // This fill is drawn after the helper's drawScreen, so it spans the scaled width and height.
      // It comes before the base drawing, so all widgets and any child overlay appear over it.
      drawHelper.drawRect(0, 0, getScaleHelper().getScaledWidth(), getScaleHelper().getScaledHeight(), 0x90000000);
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

    if (getScaleHelper() != null) {
      // Conversion happens once here. A child overlay reached through the base class gets the
      // converted values, and converts them again only if it is itself a scale-helper overlay.
      mouseX = (int) getScaleHelper().calculateMouseX(mouseX);
      mouseY = (int) getScaleHelper().calculateMouseY(mouseY);
    }

    super.mouseDragged0(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
  }

  public abstract ScaleHelper getScaleHelper();

  /**
   * checks if the overlay uses a scale different to Minecrafts default Scale
   * @return true if the overlay uses a custom scale, false otherwise
   */
  public boolean isCustomScaleFactor() {
    // This returns true unconditionally; the method is not final, so a subclass can report false.
    return true;
  }
}
