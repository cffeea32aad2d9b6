// Stand-in for Minecraft's class_526 (the world selection screen), host program: only what the mod names.
package net.minecraft;

public class class_526 extends class_437 {
  protected class_526() { super(null); }
}
