// Stand-in for Minecraft's class_308, host program: only what the mod names.
package net.minecraft;

public class class_308 {
  public static void method_24211() {}
}
