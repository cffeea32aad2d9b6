// Stand-in for Minecraft's class_1076 (the language manager), host program: only what the mod names.
package net.minecraft;

public class class_1076 {
  public String method_4669() { return null; }
}
