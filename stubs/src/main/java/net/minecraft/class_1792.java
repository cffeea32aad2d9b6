// Stand-in for Minecraft's class_1792 (an item), host program: only what the mod names.
package net.minecraft;

public class class_1792 {
  public class_2561 method_7864(class_1799 stack) { return null; }
}
