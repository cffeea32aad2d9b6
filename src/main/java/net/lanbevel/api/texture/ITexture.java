package net.lanbevel.api.texture;

/**
 * Anything that can be made the current texture for drawing.
 */
public interface ITexture {
  void bind();
}
