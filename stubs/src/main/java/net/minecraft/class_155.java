// Stand-in for Minecraft's class_155, host program: only what the mod names.
package net.minecraft;

public class class_155 {
  public static boolean method_31372() { return false; }
}
