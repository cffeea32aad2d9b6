// Stand-in for Minecraft's class_362 (a parent element), host program: only what the mod names.
package net.minecraft;

public abstract class class_362 implements class_364 {
  public void method_25395(class_364 focused) {}
}
