/*
 * Chat line entry that draws one texture at a fixed width and height and reports a size for layout
 * by ImageChatLine. The text colour passed to render is ignored, so the texture is never tinted.
 */
package net.lanbevel.mod.chat.rendering.line;

import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

@Getter
public class CustomImageChatLineEntry implements ImageChatLineEntry {

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);

  private final int width;
  private final int height;
  private final ResourceLocation texture;
  private final boolean appendSpaceAfter;

  @Override
  public void render(float x, float y, int textColor) {
    DRAW_HELPER.bindTexture(texture);
    DRAW_HELPER.drawTexturedRect(x, y, width, height);
  }

  @Override
  public float getWidth() {
    return width;
  }

  @Override
  public float getHeight() {
    // One pixel is added below the texture, so a 16-high texture reports 17; ImageChatLine then
    // takes this padded value when it looks for its tallest entry.
    return height + 1;
  }

  @Override
  public boolean isImage() {
    return true;
  }

  @Override
  public boolean isAppendSpaceAfter() {
    return appendSpaceAfter;
  }

  public CustomImageChatLineEntry(int width, int height, ResourceLocation texture,
      boolean appendSpaceAfter) {
    this.width = width;
    this.height = height;
    this.texture = texture;
    this.appendSpaceAfter = appendSpaceAfter;
  }
}
