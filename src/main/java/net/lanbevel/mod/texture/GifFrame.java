/*
 * Holds one GIF frame image with its display delay, plus a texture id and an uploaded flag that
 * other code sets through the setters; these two start at 0 and false.
 */
package net.lanbevel.mod.texture;

import java.awt.image.BufferedImage;

public class GifFrame {

  /**
   * calculateIndex adds these delays up and compares them with elapsed ticks times 5, so the delay
   * is measured in that same unit.
   */
  private int delay;
  private BufferedImage frame;
  private int textureId;
  private boolean uploaded;

  public GifFrame(final int delay, final BufferedImage frame) {
    this.delay = delay;
    this.frame = frame;
  }

  public int getDelay() {
    return this.delay;
  }

  public BufferedImage getFrame() {
    return this.frame;
  }

  public int getTextureId() {
    return this.textureId;
  }

  public boolean isUploaded() {
    return this.uploaded;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public void setFrame(BufferedImage frame) {
    this.frame = frame;
  }

  public void setTextureId(int textureId) {
    this.textureId = textureId;
  }

  public void setUploaded(boolean uploaded) {
    this.uploaded = uploaded;
  }
}
