// Stand-in for Minecraft's class_1132 (the integrated server), host program: only what the mod names.
package net.minecraft;

public class class_1132 {
  public boolean method_3860() { return false; }
  public String method_3818() { return null; }
}
