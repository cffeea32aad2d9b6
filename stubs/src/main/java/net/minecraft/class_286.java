// Stand-in for Minecraft's class_286 (the buffer renderer), host program: only what the mod names.
package net.minecraft;

public class class_286 {
  public static void method_43433(class_287.class_7433 buffer) {}
}
