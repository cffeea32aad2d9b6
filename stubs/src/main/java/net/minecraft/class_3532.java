// Stand-in for Minecraft's class_3532 (the math helper), host program: only what the mod names.
package net.minecraft;

public class class_3532 {
  public static int method_15340(int value, int min, int max) { return 0; }
  public static float method_15362(float value) { return (float) Math.cos(value); }
  public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
  public static float method_15374(float value) { return (float) Math.sin(value); }
  public static int method_15375(double value) { int i = (int) value; return value < i ? i - 1 : i; }
  public static int method_15384(double value) { return 0; }
  public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
  public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
  public static float method_22450(float value) { return value - method_15375(value); }
}
