// Stand-in for Minecraft's class_1292 (the status effect helper), host program: only what the mod names.
package net.minecraft;

public class class_1292 {
  public static class_2561 method_5577(class_1293 effect, float multiplier, float tickRate) { return null; }
}
