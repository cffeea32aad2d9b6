// Stand-in for Minecraft's class_636 (the client interaction manager), host program: only what the mod names.
package net.minecraft;

public class class_636 {
  public boolean method_2908() { return false; }
  public void attack(class_1657 player, class_1297 target) {}
}
