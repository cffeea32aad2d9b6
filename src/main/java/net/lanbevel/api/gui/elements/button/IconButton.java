/*
 * Button that draws one texture inset from its edges by a fixed margin on each side, over the
 * parent's default background. The renderer ignores hover and enabled state, so only the
 * background shows them.
 */
package net.lanbevel.api.gui.elements.button;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.mod.message.MessageRepository;

public class IconButton extends CustomModButton {
  /**
   * Passes a new IconButtonRender built from the texture and margin, so the default background
   * renderer stays in place.
   */
  public IconButton(ResourceLocation resourceLocation, float x, float y, float width, float height, float imageToBoxDistance,
                    ButtonClickListener buttonClickListener) {
    super(x, y, width, height, buttonClickListener, new IconButtonRender(resourceLocation, imageToBoxDistance));
  }
  public static class IconButtonRender implements CustomModButtonRenderer {
    private final ResourceLocation resourceLocation;
    private final float imageToBoxDistance;

    @Override
    public void render(float x, float y, float width, float height, boolean enabled, boolean hovered, int bitShiftableAlphaValue, IDrawHelper drawHelper, IGLUtil glUtil, MessageRepository messageRepository) {
      // Worked: a 20 by 20 button with margin 3 draws a 14 by 14 icon at x + 3, y + 3; a margin
      // over half the size gives a negative extent.
      float iconWidth = width - (2 * imageToBoxDistance);
      float iconHeight = height - (2 * imageToBoxDistance);
      drawHelper.bindTexture(this.resourceLocation);
      drawHelper.drawTexturedRect(x + imageToBoxDistance, y + imageToBoxDistance, iconWidth, iconHeight);
    }

    public IconButtonRender(ResourceLocation resourceLocation, float imageToBoxDistance) {
      this.resourceLocation = resourceLocation;
      this.imageToBoxDistance = imageToBoxDistance;
    }
  }
}
