// Stand-in for Minecraft's class_442, host program: only what the mod names.
package net.minecraft;

public class class_442 extends class_437 {
  private boolean field_18222;
  private class_4399 field_2592;
  protected boolean method_2253() { return false; }
  public class_442() { super(null); }
}
