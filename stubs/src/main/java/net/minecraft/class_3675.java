// Stand-in for Minecraft's class_3675 (the input utilities), host program: only what the mod names.
package net.minecraft;

public class class_3675 {
  public static class class_306 {
    public int method_1444() { return 0; }
  }
  public static boolean method_15987(long handle, int code) { return false; }
}
