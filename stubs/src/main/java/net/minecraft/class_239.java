// Stand-in for Minecraft's class_239 (a hit result), host program: only what the mod names.
package net.minecraft;

public class class_239 {
  public enum class_240 {
    field_1331, field_1333;
  }
  public class_239.class_240 method_17783() { return null; }
  public double method_24801(class_1297 entity) { return 0.0; }
}
