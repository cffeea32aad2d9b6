// Stand-in for Minecraft's class_1291 (a status effect), host program: only what the mod names.
package net.minecraft;

public class class_1291 {
  public class_2561 method_5560() { return null; }
  public String method_5567() { return null; }
}
