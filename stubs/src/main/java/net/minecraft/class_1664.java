// Stand-in for Minecraft's class_1664 (a player model part), host program: only what the mod names.
package net.minecraft;

public enum class_1664 {
  field_7559;
}
