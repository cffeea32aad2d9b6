// Stand-in for Minecraft's class_420, host program: only what the mod names.
package net.minecraft;

public class class_420 extends class_437 {
  private class_342 field_2463;
  private class_437 field_21790;
  public class_420() { super(null); }
}
