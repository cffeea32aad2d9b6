// Stand-in for Minecraft's class_3620 (a map color), host program: only what the mod names.
package net.minecraft;

public class class_3620 {
  public static int method_38480(int color) { return 0; }
}
