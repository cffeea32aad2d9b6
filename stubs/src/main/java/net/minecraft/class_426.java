// Stand-in for Minecraft's class_426 (a screen), host program: only what the mod names.
package net.minecraft;

public class class_426 extends class_437 {
  protected class_426() { super(null); }
}
