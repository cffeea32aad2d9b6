package net.lanbevel.api.texture;

/**
 * Marker for textures handled by the game itself.
 */
public interface IVanillaTexture extends ITexture {
}
