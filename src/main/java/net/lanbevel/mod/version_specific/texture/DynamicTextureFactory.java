/*
 * Creates dynamic textures and encodes images as Base64 strings.
 */
package net.lanbevel.mod.version_specific.texture;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

import net.minecraft.class_1043;
import net.lanbevel.mod.mappreview.IDynamicTexture;
import net.lanbevel.mod.texture.IDynamicTextureFactory;

public class DynamicTextureFactory implements IDynamicTextureFactory {

  @Override
  public IDynamicTexture createTexture(int textureWidth, int textureHeight) {
    // The cast throws ClassCastException unless the class_1043 instance also implements
    // IDynamicTexture.
    return (IDynamicTexture) new class_1043(textureWidth, textureHeight, true);
  }

  @Override
  public IDynamicTexture createTexture(BufferedImage bufferedImage) {
    return null;
  }

  /**
   * SneakyThrows rethrows IOException unchecked. If ImageIO has no writer for formatName, write
   * returns false, nothing is written, and the result is an empty string.
   */
  @SneakyThrows
  public String imgToBase64String(final RenderedImage img, final String formatName) {
    try (final ByteArrayOutputStream os = new ByteArrayOutputStream()) {
      ImageIO.write(img, formatName, os);
      return Base64.getEncoder().encodeToString(os.toByteArray());
    }
  }
}
