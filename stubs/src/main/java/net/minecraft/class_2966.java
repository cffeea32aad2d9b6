// Stand-in for Minecraft's class_2966 (the bootstrap), host program: only what the mod names.
package net.minecraft;

public class class_2966 {
  public static void method_12847(String message) {}
}
