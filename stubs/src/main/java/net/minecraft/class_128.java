// Stand-in for Minecraft's class_128 (a crash report), host program: only what the mod names.
package net.minecraft;

public class class_128 {
  public String method_568() { return null; }
}
