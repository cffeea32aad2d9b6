// Stand-in for Minecraft's class_429 (the options screen), host program: only what the mod names.
package net.minecraft;

public class class_429 extends class_437 {
  public class_429(class_437 parent, class_315 options) { super(null); }
}
