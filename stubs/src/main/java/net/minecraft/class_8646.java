// Stand-in for Minecraft's class_8646 (a scoreboard display slot), host program: only what the mod names.
package net.minecraft;

public enum class_8646 {
  field_45157, field_45158;
  public static class_8646 method_52622(class_124 formatting) { return null; }
}
