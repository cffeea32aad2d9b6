// Stand-in for Minecraft's class_1702 (the food stats), host program: only what the mod names.
package net.minecraft;

public class class_1702 {
  public int method_7586() { return 0; }
  public float method_7589() { return 0.0F; }
}
