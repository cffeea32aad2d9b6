// Stand-in for Minecraft's class_1738 (an armor item), host program: only what the mod names.
package net.minecraft;

public class class_1738 extends class_1792 {
  public class_1741 method_7686() { return null; }
  public class_1304 method_7685() { return null; }
}
