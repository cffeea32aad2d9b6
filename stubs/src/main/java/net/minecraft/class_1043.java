// Stand-in for Minecraft's class_1043 (a texture drawn from an image in memory), host program: only what the mod names.
package net.minecraft;

public class class_1043 extends class_1044 {
  private class_1011 field_5200;
  public class_1043(int width, int height, boolean useStb) { this.field_5200 = new class_1011(width, height, useStb); }
  public class_1043(class_1011 image) { this.field_5200 = image; }
  public void method_4524() {}
}
