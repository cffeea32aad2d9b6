// Stand-in for Minecraft's class_293 (a vertex format), host program: only what the mod names.
package net.minecraft;

public class class_293 {
  public enum class_5596 {
    field_27379, field_27380, field_27381, field_27382, field_29344, field_29345;
  }
}
