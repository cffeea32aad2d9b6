// Stand-in for Minecraft's class_287 (the buffer builder), host program: only what the mod names.
package net.minecraft;

public class class_287 implements class_4588 {
  public static class class_7433 {
  }
  public class_287.class_7433 method_1326() { return null; }
  public void method_1328(class_293.class_5596 drawMode, class_293 format) {}
}
