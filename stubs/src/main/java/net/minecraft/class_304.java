// Stand-in for Minecraft's class_304 (a key binding), host program: only what the mod names.
package net.minecraft;

public class class_304 {
  private String field_1659;
  private class_3675.class_306 field_1654;
  private class_3675.class_306 field_1655;
  private String field_1660;
  public static void method_1416(class_3675.class_306 key, boolean pressed) {}
  public boolean method_1434() { return false; }
}
