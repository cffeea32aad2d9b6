// Stand-in for Minecraft's class_4074 (the status effect sprite manager), host program: only what the mod names.
package net.minecraft;

public class class_4074 {
  public class_1058 method_18663(class_1291 effect) { return null; }
}
