// Stand-in for Minecraft's class_1074 (the translation lookup), host program: only what the mod names.
package net.minecraft;

public class class_1074 {
  public static String method_4662(String key, Object... args) { return key; }
  public static boolean method_4663(String key) { return false; }
}
