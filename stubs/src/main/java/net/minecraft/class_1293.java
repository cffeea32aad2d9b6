// Stand-in for Minecraft's class_1293, host program: only what the mod names.
package net.minecraft;

public class class_1293 {
  private int field_5895;
  private int field_5893;
  private class_1291 field_5896;
}
