package net.lanbevel.mod.gui.settings.chatcategory;

import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.button.CustomModButton;

public class WordAddButton extends CustomModButton {

  public WordAddButton(int xPos, int yPos, int size,
      ButtonClickListener buttonClickListener) {
    super(xPos, yPos, size, size, 1, buttonClickListener, (x,
        y, width, height, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) ->
      {

        // The horizontal bar runs from a quarter to three quarters of the size and is 1 px high,
        // just above the centre line. With size 12 it covers x+3..x+9 and y+5..y+6.
        drawHelper.drawRect(x + size / 4F, y + size /2F - 1, x + (size / 4F) * 3, y + size / 2F,
            0xFF0AFF38);
        // The vertical bar is 1 px wide, centred on size/2, and runs from size/4 to 3·size/4,
        // shifted up by half a pixel.
        drawHelper.drawRect(x + size / 2F - .5, y + size / 4F - .5, x + size / 2F + .5,
            y + (size / 4F) * 3 - .5,
            0xFF0AFF38);
      }, (x,
      y, width, height, lineWidth,
      enabled, hovered,
      bitShiftableAlphaValue, drawHelper, glUtil) ->
  {
    drawHelper
        .drawRect(x - 1, y - 1, x + width + 1, y + height + 1,hovered ? 0xFF7CFF98 : 0xFFA0A0A0);
    // Disabled takes precedence over hover when choosing the fill colour.
    drawHelper.drawRect(x, y, x + width, y + height, !enabled ? 0xFF1B1B1B
        : hovered ? 0xFF000F03 : 0xFF000000);
  });
  }


}
