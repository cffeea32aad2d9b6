// Stand-in for Minecraft's class_318 (the screenshot recorder), host program: only what the mod names.
package net.minecraft;

import java.io.File;
import java.nio.ByteBuffer;

public class class_318 {
  public class_318(File directory, int width, int height, int regionHeight) {}
  public void method_35710() {}
  public int method_35711(ByteBuffer buffer, int x, int y, int width, int height) { return 0; }
  public File method_35712() { return null; }
}
