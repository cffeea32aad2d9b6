// Stand-in for Minecraft's class_8251 (a vertex sorter), host program: only what the mod names.
package net.minecraft;

public enum class_8251 {
  field_43361;
}
