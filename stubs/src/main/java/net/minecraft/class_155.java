// Stand-in for Minecraft's class_155 (the shared constants), host program: only what the mod names.
package net.minecraft;

public class class_155 {
  public static int method_31372() { return 0; }
  public static void method_43250() {}
}
