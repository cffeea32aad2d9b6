// Stand-in for Minecraft's class_301 (the memory helper), host program: only what the mod names.
package net.minecraft;

public class class_301 {
  public static void method_1407(long buffer) {}
}
