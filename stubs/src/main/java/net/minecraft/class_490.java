// Stand-in for Minecraft's class_490 (the inventory screen), host program: only what the mod names.
package net.minecraft;

public class class_490 extends class_437 {
  protected class_490() { super(null); }
}
