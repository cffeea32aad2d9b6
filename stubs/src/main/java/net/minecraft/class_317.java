// Stand-in for Minecraft's class_317 (the render tick counter), host program: only what the mod names.
package net.minecraft;

public class class_317 {
  public float field_1970;
}
