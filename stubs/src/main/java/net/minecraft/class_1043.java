// Stand-in for Minecraft's class_1043, host program: only what the mod names.
package net.minecraft;

public class class_1043 extends class_1044 {
  private class_1011 field_5200;
  public void method_4524() {}
}
