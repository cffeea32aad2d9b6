// Stand-in for Minecraft's class_412 (the connect screen), host program: only what the mod names.
package net.minecraft;

public class class_412 {
  public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay) {}
}
