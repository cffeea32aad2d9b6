package net.lanbevel.api.texture;

import net.lanbevel.api.graphics.ResourceLocation;

/**
 * Builds a texture for a resource location.
 */
public interface ITextureLoader {
  ITexture create(ResourceLocation resourceLocation);
}
