// Stand-in for Minecraft's class_270 (an abstract team), host program: only what the mod names.
package net.minecraft;

public class class_270 {
  public enum class_272 {
    field_1442, field_1443, field_1444, field_1446
  }
  public boolean method_1199() { return false; }
  public class_270.class_272 method_1201() { return null; }
  public boolean method_1206(class_270 other) { return false; }
}
