// Stand-in for Minecraft's class_1764 (the crossbow item), host program: only what the mod names.
package net.minecraft;

public class class_1764 {
  public static boolean method_7781(class_1799 stack) { return false; }
}
