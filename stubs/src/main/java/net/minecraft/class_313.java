// Stand-in for Minecraft's class_313, host program: only what the mod names.
package net.minecraft;

public class class_313 {
  public class_319 method_1617() { return null; }
}
