// Stand-in for Minecraft's class_1041 (the game window), host program: only what the mod names.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.slf4j.Logger;

/**
 * A window of 854 x 480 pixels, at a GUI scale of 2 until one is set. It is a real GLFW window on
 * GLFW's null platform (no display, invisible), so GLFW calls on its handle work, with an OpenGL
 * context from Mesa's OSMesa (the library that {@code org.lwjgl.opengl.libname} names), current on
 * the thread that creates the window: the game's.
 */
public class class_1041 {
  private static Logger field_5178;
  private boolean field_5191;
  private int field_5197;
  private int field_5182;
  private int field_5175;
  private int field_5185;
  private final long handle;
  private double scaleFactor = 2.0;

  public class_1041() {
    GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
    if (!GLFW.glfwInit()) {
      throw new IllegalStateException("GLFW could not start on its null platform");
    }
    GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_CREATION_API, GLFW.GLFW_OSMESA_CONTEXT_API);
    GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
    handle = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0);
    GLFW.glfwMakeContextCurrent(handle);
    GL.createCapabilities();
  }
  public void method_36813(int windowedWidth, int windowedHeight) {}
  public int method_4489() { return 854; }
  public int method_4506() { return 480; }
  public int method_4499() { return 0; }
  public int method_4477() { return 0; }
  public int method_16000() { return 60; }
  public class_313 method_20831() { return null; }
  public int method_4480() { return 854; }
  public int method_4486() { return (int) Math.ceil(method_4489() / scaleFactor); }
  public long method_4490() { return handle; }
  public double method_4495() { return scaleFactor; }
  public boolean method_4498() { return false; }
  public int method_4502() { return (int) Math.ceil(method_4506() / scaleFactor); }
  public int method_4507() { return 480; }
  /** The largest scale up to guiScale (0: no limit) that leaves at least 320 x 240 GUI pixels. */
  public int method_4476(int guiScale, boolean forceUnicodeFont) {
    int scale = 1;
    while (scale != guiScale && method_4489() / (scale + 1) >= 320 && method_4506() / (scale + 1) >= 240) {
      scale++;
    }
    return forceUnicodeFont && scale % 2 != 0 ? scale + 1 : scale;
  }
  public void method_15997(double scaleFactor) { this.scaleFactor = scaleFactor; }
  public void toggleFullScreen() {}
}
