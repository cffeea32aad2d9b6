// Stand-in for Minecraft's class_124 (a text formatting code), host program: only what the mod names.
package net.minecraft;

public enum class_124 {
  field_1060, field_1070, field_1073;
  public static String method_539(String text) { return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }
  public static class_124 method_544(char code) { return null; }
}
