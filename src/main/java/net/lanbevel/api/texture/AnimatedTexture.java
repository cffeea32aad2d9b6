/*
 * Picks a frame from a growing list by wall-clock time, so binding shows whichever frame the time
 * elapsed since setToBeginning falls on. The frame rate only changes the length of each time slot.
 */
package net.lanbevel.api.texture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnimatedTexture implements ITexture {
  /**
   * Copy-on-write because GifLoader adds frames on its decoder thread while the render thread reads
   * them.
   */
  private final List<ITexture> textureList = new CopyOnWriteArrayList<>();
  private long millisecondsPerFrame = 100;
  private long offsetInMilliseconds = 0L;

  public void setFPS(int fps) {
    // Integer division truncates, so 30 fps gives 33 ms per frame.
    this.millisecondsPerFrame = 1000 / fps;
  }

  public ITexture getActiveTexture() {
    if(textureList.isEmpty()) return null;
    // The offset starts at 0 until setToBeginning is called. With 100 ms per frame and 3 frames,
    // 250 ms elapsed selects index 2, and 350 ms wraps to 3 % 3 = 0.
    long differenceInMilliseconds = System.currentTimeMillis() - offsetInMilliseconds;
    return textureList.get(
        (int) ((differenceInMilliseconds / millisecondsPerFrame) % textureList.size()));
  }

  public void addTexture(ITexture texture) {
    textureList.add(texture);
  }

  public void setToBeginning() {
    offsetInMilliseconds = System.currentTimeMillis();
  }

  public ITexture getFrame(int index) {
    return textureList.get(index);
  }

  public int size() {
    return textureList.size();
  }

  @Override
  public void bind() {
    // Binding does nothing until the first frame has been added.
    if(getActiveTexture() == null) return;
    getActiveTexture().bind();
  }
}
