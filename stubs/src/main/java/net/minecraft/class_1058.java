// Stand-in for Minecraft's class_1058 (a sprite in a texture atlas), host program: only what the mod names.
package net.minecraft;

public class class_1058 {
  public float method_4594() { return 0.0F; }
  public float method_4577() { return 0.0F; }
  public float method_4593() { return 0.0F; }
  public float method_4575() { return 0.0F; }
  public class_2960 method_45852() { return null; }
}
