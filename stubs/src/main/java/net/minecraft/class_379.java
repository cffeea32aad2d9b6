// Stand-in for Minecraft's class_379 (a glyph), host program: only what the mod names.
package net.minecraft;

public class class_379 {
  public float method_16798(boolean bold) { return 0.0F; }
  public float method_16799() { return 0.0F; }
  public float method_16800() { return 0.0F; }
}
