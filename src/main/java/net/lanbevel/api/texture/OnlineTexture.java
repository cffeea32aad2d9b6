/*
 * Exposes an image together with its width and height.
 */
package net.lanbevel.api.texture;

import java.awt.image.BufferedImage;

public interface OnlineTexture {

  int getWidth();

  int getHeight();

  BufferedImage getImage();

}
