/*
 * Creates IDynamicTexture instances, either from a width and height or from an existing
 * BufferedImage.
 */
package net.lanbevel.mod.texture;

import java.awt.image.BufferedImage;

import net.lanbevel.mod.mappreview.IDynamicTexture;

public interface IDynamicTextureFactory {

  IDynamicTexture createTexture(int width, int height);

  IDynamicTexture createTexture(BufferedImage bufferedImage);
}
