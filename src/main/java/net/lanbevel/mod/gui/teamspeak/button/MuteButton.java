/*
 * A 20 by 20 button whose only drawing is an optional 16 by 16 texture, inset by 2 on each side so
 * it sits centred. Nothing is drawn while the button is disabled or before setCurrentTexture
 * supplies a texture, so callers swap icons by setting a new texture.
 */
package net.lanbevel.mod.gui.teamspeak.button;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.button.CustomModButton;

public class MuteButton extends CustomModButton {

  private ResourceLocation currentTexture;

  public MuteButton(int x, int y, ButtonClickListener buttonClickListener) {
    super(x, y, 20F, 20F, buttonClickListener, null);

    this.setCustomModButtonRenderer((posX, posY, width, height, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      if (enabled && currentTexture != null) {
        drawHelper.bindTexture(currentTexture);
        drawHelper.drawTexturedRect(posX + 2F, posY + 2F, 16.0, 16.0);
      }
    });
  }

  public void setCurrentTexture(ResourceLocation currentTexture) {
    this.currentTexture = currentTexture;
  }
}
