// Stand-in for Minecraft's class_636, host program: only what the mod names.
package net.minecraft;

public class class_636 {
  public boolean method_2908() { return false; }
}
