// Stand-in for Minecraft's class_740 (the rain splash particle), host program: only what the mod names.
package net.minecraft;

public class class_740 {
  public void method_3085() {}
}
