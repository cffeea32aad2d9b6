package net.lanbevel.mod.popup.v2.renderer;

import net.lanbevel.mod.util.Cuboid;

/**
 * This class renders the custom font {@link net.lanbevel.popup.api.PopUp popups}.
 *
 * @see CustomPopUpRenderers#CUSTOM_FONT
 */
public class CustomFontPopUpRenderer extends CustomPopUpRenderer {

  @Override
  public void render(int mouseX, int mouseY, Cuboid cuboid) {
    // Only reads the assigned pop-up and discards it, so this renderer draws nothing on screen.
    this.getPopUp();
  }
}
