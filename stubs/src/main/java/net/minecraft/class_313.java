// Stand-in for Minecraft's class_313 (a monitor), host program: only what the mod names.
package net.minecraft;

public class class_313 {
  public class_319 method_1617() { return null; }
  public int method_1616() { return 0; }
  public int method_1618() { return 0; }
  public long method_1622() { return 0; }
}
