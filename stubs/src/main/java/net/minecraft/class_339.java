// Stand-in for Minecraft's class_339, host program: only what the mod names.
package net.minecraft;

public abstract class class_339 {
  public int field_22760;
  public int field_22761;
  protected int field_22758;
  protected int field_22759;
  public class_2561 method_25369() { return null; }
  public void method_25365(boolean focused) {}
}
