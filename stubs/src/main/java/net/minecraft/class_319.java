// Stand-in for Minecraft's class_319 (a video mode), host program: only what the mod names.
package net.minecraft;

public class class_319 {
  public int method_1668() { return 0; }
  public int method_1669() { return 0; }
}
