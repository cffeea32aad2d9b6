// Stand-in for Minecraft's class_2803 (the client options packet), host program: only what the mod names.
package net.minecraft;

public class class_2803 implements class_2596 {
  public class_2803(class_8791 options) {}
}
