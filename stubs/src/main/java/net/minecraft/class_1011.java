// Stand-in for Minecraft's class_1011 (a native image), host program: only what the mod names.
package net.minecraft;

import java.io.InputStream;

public class class_1011 {
  private final int width;
  private final int height;
  public class_1011(int width, int height, boolean useStb) { this.width = width; this.height = height; }
  public void close() {}
  public static class_1011 method_4309(InputStream stream) { return null; }
  public void method_4317(class_1011 image) {}
  public int[] method_4322() { return new int[width * height]; }
  public int method_4307() { return width; }
  public int method_4323() { return height; }
  public void method_22619(int level, int offsetX, int offsetY, int unpackSkipPixels, int unpackSkipRows, int width, int height, boolean blur, boolean clamp, boolean mipmap, boolean close) {}
  public void method_4305(int x, int y, int color) {}
}
