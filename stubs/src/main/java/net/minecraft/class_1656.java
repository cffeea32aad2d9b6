// Stand-in for Minecraft's class_1656 (the player abilities), host program: only what the mod names.
package net.minecraft;

public class class_1656 {
  public boolean field_7479;
}
