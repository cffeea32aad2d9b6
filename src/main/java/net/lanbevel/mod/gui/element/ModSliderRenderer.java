/*
 * Draws slider widgets through the injected draw helper: drawSlider paints a bordered box and
 * centres the label that the caller's SliderDragListener returns, while drawDraggableSlider paints
 * only a bordered box in other colours.
 */
package net.lanbevel.mod.gui.element;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;

public class ModSliderRenderer {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  public static void drawSlider(
      int x, int y, int width, int height, int mouseX, int mouseY,
      SliderDragListener sliderDragListener) {
    DRAW_HELPER.drawBorderRect(x, y, x + width, y + height, -16448251, -16777216);

    // The listener runs on every draw call, so it both receives the current mouse position and
    // supplies the text shown.
    String displayString = sliderDragListener.mouseDragged(mouseX, mouseY);

    // Text is centred on the box's horizontal midpoint, and halving height minus 8 sets the top
    // offset; height 20 gives y + 6.
    DRAW_HELPER.drawCenteredString(displayString, x + width / 2, y + (height - 8) / 2, -1);
  }

  public static void drawDraggableSlider(int x, int y, int width, int height, int mouseX, int mouseY) {
    DRAW_HELPER.drawBorderRect(x, y, x + width, y + height, -10132123, -16777216);
  }

  public interface SliderDragListener {

    String mouseDragged(int mouseX, int mouseY);
  }
}
