// Stand-in for Minecraft's class_1011, host program: only what the mod names.
package net.minecraft;

import java.io.InputStream;

public class class_1011 {
  public void close() {}
  public int method_4307() { return 0; }
  public static class_1011 method_4309(InputStream stream) { return null; }
  public void method_4317(class_1011 image) {}
  public int method_4322() { return 0; }
  public int method_4323() { return 0; }
}
