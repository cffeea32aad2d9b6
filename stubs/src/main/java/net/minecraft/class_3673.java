// Stand-in for Minecraft's class_3673 (the GLFW timer), host program: only what the mod names.
package net.minecraft;

public class class_3673 {
  public static double method_15974() { return 0.0; }
}
