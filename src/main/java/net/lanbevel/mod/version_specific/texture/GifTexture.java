/*
 * A class_1044 texture that holds a list of GIF frames, each with its own GL texture id. tick
 * advances a tick counter and hands it to calculateIndex. method_4624 reports the id of the frame
 * at currentIndex, falling back to frame 0 or to -1.
 */
package net.lanbevel.mod.version_specific.texture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1044;
import net.minecraft.class_3300;
import net.lanbevel.mod.texture.GifFrame;
import net.lanbevel.mod.texture.ModGifTexture;

import org.lwjgl.opengl.GL11;

public class GifTexture extends class_1044 implements ModGifTexture {

  private final List<GifFrame> frames = new ArrayList<>();

  private int currentIndex, duration, currentTicks;

  @Override
  public void method_4625(class_3300 resourceManager) throws IOException {

  }

  @Override
  public void tick(float partialTicks) {
    calculateIndex(++currentTicks, partialTicks);
  }

  @Override
  public void delete() {
    method_4528();
  }

  @Override
  public int method_4624() {
    // An index at or past the list size is treated like a missing frame, e.g. index 3 with three
    // frames.
    GifFrame frame = frames.size() > currentIndex ? frames.get(currentIndex) : null;
    if (frame == null || !frame.isUploaded()) {
      // Fall back to the first frame while the current one is not uploaded yet
      if (currentIndex != 0 && frames.size() > 0) {
        if (frames.get(0).isUploaded()) {
          return frames.get(0).getTextureId();
        }
      }

      return -1;
    }

    return frame.getTextureId();
  }


  /**
   * Deletes every frame's GL texture and sets its id to -1, but leaves the frames in the list;
   * delete() runs this.
   */
  public void method_4528() {
    for (GifFrame frame : frames) {
      GL11.glDeleteTextures(frame.getTextureId());
      frame.setTextureId(-1);
    }
  }

  @Override
  public List<GifFrame> getFrames() {
    return frames;
  }

  @Override
  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  @Override
  public int getDuration() {
    return duration;
  }

  @Override
  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setCurrentTicks(int currentTicks) {
    this.currentTicks = currentTicks;
  }
}
