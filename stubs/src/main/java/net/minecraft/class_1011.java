// Stand-in for Minecraft's class_1011 (a native image), host program: only what the mod names.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 {
  private final int width;
  private final int height;
  /** The pixels row by row, each as the game keeps it: ABGR. */
  private final int[] pixels;
  public class_1011(int width, int height, boolean useStb) { this.width = width; this.height = height; this.pixels = new int[width * height]; }
  public void close() {}
  /** Reads a PNG image. */
  public static class_1011 method_4309(InputStream stream) throws IOException {
    BufferedImage read = ImageIO.read(stream);
    if (read == null) {
      throw new IOException("Bad image");
    }
    class_1011 image = new class_1011(read.getWidth(), read.getHeight(), true);
    for (int i = 0; i < image.pixels.length; i++) {
      image.method_4305(i % image.width, i / image.width, swapRedBlue(read.getRGB(i % image.width, i / image.width)));
    }
    return image;
  }
  /** Copies the image's pixels into this one's, over the size both have. */
  public void method_4317(class_1011 image) {
    for (int y = 0; y < Math.min(height, image.height); y++) {
      System.arraycopy(image.pixels, y * image.width, pixels, y * width, Math.min(width, image.width));
    }
  }
  /** The pixels as ARGB. */
  public int[] method_4322() {
    int[] argb = new int[pixels.length];
    for (int i = 0; i < pixels.length; i++) {
      argb[i] = swapRedBlue(pixels[i]);
    }
    return argb;
  }
  public int method_4307() { return width; }
  public int method_4323() { return height; }
  /** Uploads the pixels to the bound texture: the stand-in's own drawing draws nothing, so it keeps none. */
  public void method_22619(int level, int offsetX, int offsetY, int unpackSkipPixels, int unpackSkipRows, int width, int height, boolean blur, boolean clamp, boolean mipmap, boolean close) {}
  public void method_4305(int x, int y, int color) { pixels[x + y * width] = color; }

  private static int swapRedBlue(int color) {
    return color & 0xFF00FF00 | (color & 0xFF) << 16 | color >> 16 & 0xFF;
  }
}
