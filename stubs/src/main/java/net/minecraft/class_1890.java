// Stand-in for Minecraft's class_1890 (the enchantment helper), host program: only what the mod names.
package net.minecraft;

public class class_1890 {
  public static int method_37424(class_2487 nbt) { return 0; }
}
