package net.lanbevel.api.texture;

import java.awt.image.BufferedImage;

public interface IVanillaTextureLoader extends ITextureLoader {
  /**
   * Builds a texture straight from an in-memory image.
   */
  ITexture create(BufferedImage image);
}
