/*
 * Exposes the minimum and maximum U and V texture coordinates of a sprite.
 */
package net.lanbevel.api.texture;

/**
 * Some helpful methods from net.minecraft.client.renderer.texture.TextureAtlasSprite
 */
public interface TextureAtlasSprite {

  float getTextureMinU();

  float getTextureMaxU();

  float getTextureMinV();

  float getTextureMaxV();

}
