// Stand-in for Minecraft's class_1664, host program: only what the mod names.
package net.minecraft;

public enum class_1664 {
  field_7559;
}
