// Stand-in for Minecraft's class_1049, host program: only what the mod names.
package net.minecraft;

public class class_1049 extends class_1044 {
  protected class_2960 field_5224;
  public class_1049(class_2960 location) { this.field_5224 = location; }
}
