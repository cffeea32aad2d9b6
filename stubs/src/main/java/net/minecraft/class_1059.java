// Stand-in for Minecraft's class_1059 (the block texture atlas), host program: only what the mod names.
package net.minecraft;

public class class_1059 {
  public static class_2960 field_5275;
}
