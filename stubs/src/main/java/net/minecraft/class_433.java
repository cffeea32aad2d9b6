// Stand-in for Minecraft's class_433 (the game menu screen), host program: only what the mod names.
package net.minecraft;

public class class_433 extends class_437 {
  public class_433(boolean showMenu) { super(null); }
}
