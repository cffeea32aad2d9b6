/*
 * Chat line entry for an emote, drawn as a 17 by 17 square. While the emote texture is not yet
 * loaded, or its path names the loading GIF, a spinner fills the same square, so the layout does
 * not shift once the image arrives.
 */
package net.lanbevel.mod.chat.rendering.line;

import java.awt.Color;

import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emoticons.BTTVEmote;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;

@Getter
public class EmoteImageChatLineEntry implements ImageChatLineEntry {

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);

  private final BTTVEmote bttvEmote;

  @Override
  public void render(float x, float y, int textColor) {
    ResourceLocation texture = bttvEmote.getTextureLocation();

    //check if is loaded else check if is loading.gif and render loader otherwise RenderImage
    if (!DRAW_HELPER.isUrlTextureLoaded(texture)
        || texture.getResourcePath().endsWith("loading.gif")) {
      // The spinner box uses the same 17-pixel size that getWidth and getHeight report.
      GuiIngameShop.drawSpinner(
          Cuboid.builder().left(x).top(y).right(x + 17).bottom(y + 17).build(), true, false);
    } else {
      DRAW_HELPER.bindTexture(bttvEmote.getTextureLocation());
      // The whole texture is scaled into 17 by 17, and textColor is passed with its alpha bits
      // kept, because the Color is built with alpha enabled.
      DRAW_HELPER.drawModalRectWithCustomSizedTexture(
          x, y, 0, 0,
          17, 17,
          17, 17,
          new Color(textColor, true).getRGB());
    }
  }

  @Override
  public float getWidth() {
    return 17;
  }

  @Override
  public float getHeight() {
    return 17;
  }

  @Override
  public boolean isImage() {
    return true;
  }

  @Override
  public boolean isAppendSpaceAfter() {
    // An emote is always followed by a space, which ImageChatLine adds to its width when finding
    // the hovered entry.
    return true;
  }

  public EmoteImageChatLineEntry(BTTVEmote bttvEmote) {
    this.bttvEmote = bttvEmote;
  }
}
