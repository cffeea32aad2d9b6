// Stand-in for Minecraft's class_744 (the movement input), host program: only what the mod names.
package net.minecraft;

public class class_744 {
  public float field_3905;
  public void method_3129(boolean slowDown, float slowDownFactor) {}
}
