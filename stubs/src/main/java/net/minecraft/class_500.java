// Stand-in for Minecraft's class_500 (the multiplayer screen), host program: only what the mod names.
package net.minecraft;

public class class_500 extends class_437 {
  public class_500(class_437 parent) { super(null); }
  protected void init() {}
}
