// Stand-in for Minecraft's class_308 (the diffuse lighting), host program: only what the mod names.
package net.minecraft;

public class class_308 {
  public static void method_24211() {}
}
