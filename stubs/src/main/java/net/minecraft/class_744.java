// Stand-in for Minecraft's class_744 (the movement input, as the keyboard gives it), host program: only what the mod names.
package net.minecraft;

public class class_744 {
  private final class_315 options;
  public float field_3905;
  public class_744(class_315 options) { this.options = options; }
  /** Reads the movement keys, as the keyboard input does each tick. */
  public void method_3129(boolean slowDown, float slowDownFactor) {
    field_3905 = (options.field_1894.method_1434() ? 1 : 0) - (options.field_1881.method_1434() ? 1 : 0);
    if (slowDown) {
      field_3905 *= slowDownFactor;
    }
  }
}
