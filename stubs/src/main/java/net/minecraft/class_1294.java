// Stand-in for Minecraft's class_1294 (the status effects), host program: only what the mod names.
package net.minecraft;

public class class_1294 {
  public static class_1291 field_5903;
  public static class_1291 field_5904;
}
