// Stand-in for Minecraft's class_1806 (the filled map item), host program: only what the mod names.
package net.minecraft;

public class class_1806 extends class_1792 {
  public static class_22 method_8001(class_1799 map, class_1937 world) { return null; }
  public static Integer method_8003(class_1799 stack) { return null; }
}
