package net.lanbevel.mod.version_specific.renderer;

import com.mojang.blaze3d.platform.TextureUtil;

import java.awt.image.BufferedImage;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Uploads a BufferedImage into a GL texture, the way textures were uploaded before the game moved
 * to native images. Must run on the render thread.
 */
public final class TextureUtil1_8 {

  private TextureUtil1_8() {}

  /**
   * Allocates the texture at the image's size and uploads the whole image into it. Returns the
   * texture id.
   */
  public static int uploadTextureImageAllocate(int textureId, BufferedImage image, boolean blur,
      boolean clamp) {
    int width = image.getWidth();
    int height = image.getHeight();
    TextureUtil.prepareImage(textureId, 0, width, height);

    int filter = blur ? GL11.GL_LINEAR : GL11.GL_NEAREST;
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
    int wrap = clamp ? GL12.GL_CLAMP_TO_EDGE : GL11.GL_REPEAT;
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, wrap);
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, wrap);

    // getRGB gives ARGB ints, which BGRA with the reversed 8-8-8-8 type reads as they are.
    int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
    GL11.glPixelStorei(GL11.GL_UNPACK_ROW_LENGTH, 0);
    GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_PIXELS, 0);
    GL11.glPixelStorei(GL11.GL_UNPACK_SKIP_ROWS, 0);
    GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, width, height, GL12.GL_BGRA,
        GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
    return textureId;
  }
}
