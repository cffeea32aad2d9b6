// Stand-in for Minecraft's class_1306, host program: only what the mod names.
package net.minecraft;

public enum class_1306 {
  field_6183;
}
