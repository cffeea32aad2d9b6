/*
 * Fills a button's rectangle with a single color, picked by whether it is hovered.
 */
package net.lanbevel.mod.playerinfo.button;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.button.CustomModButton;

public class PlayerInfoButtonBackgroundRenderer implements CustomModButton.CustomModButtonBackgroundRenderer {

  @Override
  public void render(
      float x,
      float y,
      float width,
      float height,
      float borderWidth,
      boolean selected,
      boolean hovered,
      int bitShiftableAlphaValue,
      IDrawHelper drawHelper,
      IGLUtil glUtil) {
    if (hovered) {
      // The rectangle spans from (x, y) to (x + width, y + height). When hovered, the fixed
      // constant is combined with the alpha value by bitwise OR, so any bit set in either one
      // survives.
      drawHelper.drawRect(x, y, x + width, y + height, 467212 | bitShiftableAlphaValue);
    } else {
      drawHelper.drawRect(x, y, x + width, y + height, bitShiftableAlphaValue);
    }
  }
}
