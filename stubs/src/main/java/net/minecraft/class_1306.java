// Stand-in for Minecraft's class_1306 (a main arm), host program: only what the mod names.
package net.minecraft;

public enum class_1306 {
  field_6182, field_6183;
}
