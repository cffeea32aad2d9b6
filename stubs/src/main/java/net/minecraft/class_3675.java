// Stand-in for Minecraft's class_3675 (the input utilities), host program: only what the mod names.
package net.minecraft;

public class class_3675 {
  /** The kinds of input a key can be: a keyboard key, a scan code or a mouse button. */
  public enum class_307 { field_1668, field_1671, field_1672 }
  /** A key by its GLFW key code. */
  public record class_306(int code) {
    public int method_1444() { return code; }
    public class_307 method_1442() { return class_307.field_1668; }
  }
  /** The key of a key code, as the keyboard handler reports it. */
  public static class_306 method_15985(int keyCode, int scanCode) { return new class_306(keyCode); }
  /** The keys that the window holds down: the keyboard's presses that are not yet released. */
  static final java.util.Set<Integer> HELD = java.util.concurrent.ConcurrentHashMap.newKeySet();
  public static boolean method_15987(long handle, int code) { return HELD.contains(code); }
}
