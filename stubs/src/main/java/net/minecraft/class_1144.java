// Stand-in for Minecraft's class_1144 (the sound manager), host program: only what the mod names.
package net.minecraft;

public class class_1144 {
  public void method_4879() {}
}
