// Stand-in for Minecraft's class_1839 (an item use action), host program: only what the mod names.
package net.minecraft;

public enum class_1839 {
  field_27079, field_8947, field_8949, field_8951, field_8953;
}
