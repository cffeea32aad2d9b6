// Stand-in for Minecraft's class_5599 (the entity model loader), host program: only what the mod names.
package net.minecraft;

public class class_5599 {
  public void method_14491(class_3300 manager) {}
}
