// Stand-in for Minecraft's class_3675 (the input utilities), host program: only what the mod names.
package net.minecraft;

public class class_3675 {
  /** A key by its GLFW key code. */
  public record class_306(int code) {
    public int method_1444() { return code; }
  }
  /** The key of a key code, as the keyboard handler reports it. */
  public static class_306 method_15985(int keyCode, int scanCode) { return new class_306(keyCode); }
  public static boolean method_15987(long handle, int code) { return false; }
}
