/*
 * Builds the full-width button that opens category creation. The content lambda draws a plus icon
 * near the right edge and the localized "chat-category-create" label on the left. The background
 * lambda draws a bordered box and a thin vertical divider 50 px from the right edge. Both change
 * colour on hover. Both lambdas take their coordinates from the constructor arguments.
 */
package net.lanbevel.mod.gui.settings.chatcategory;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.button.CustomModButton;

public class CategoryCreateButton extends CustomModButton {

  public CategoryCreateButton(
      int x,
      int y,
      int width,
      int height,
      ButtonClickListener buttonClickListener
  ) {
    super(x, y, width, height, 1, buttonClickListener, (
            buttonX,
            buttonY,
            buttonWidth,
            buttonHeight,
            enabled,
            hovered,
            bitShiftableAlphaValue,
            drawHelper,
            glUtil,
            messageRepository) -> {
          float iconSize = 10;

          drawHelper.bindTexture(
              new ResourceLocation("lanbevel:textures/symbols/plus_icon.png"));
          // The icon is centred 25 px left of the right edge and centred vertically. For example,
          // x=0, width=300, height=20 gives a 10x10 icon at left 300-25-5=270 and top 10-5=5.
          drawHelper.drawTexturedRect(x + width - 25 - iconSize / 2, y + height / 2F - iconSize / 2, iconSize, iconSize);

          // The label is offset by integer height/2 - 4. A height of 20 puts the text at y+6.
          drawHelper.drawStringWithShadow(
              messageRepository.find("chat-category-create"),
              x + 10,
              y + height / 2 - 4,
              -1
          );
        },
        (buttonX, buttonY,
            buttonWidth, buttonHeight, lineWidth,
            enabled, hovered,
            bitShiftableAlphaValue, drawHelper, glUtil) -> {
          // The 3 px border and fill both switch to the green palette while hovered.
          drawHelper
              .drawBorderRectWithCustomWidth(x, y, x + width, y + height,
                  hovered ? 0xFF000F03: 0xFF020202, hovered ? 0xFF7CFF98 : 0xFF282828, 3F);

          drawHelper.drawRect(x + width - 51.5, y, x + width - 50, y + height,
              hovered ? 0xFF7CFF98 : 0xFF282828);
        });
  }
}
