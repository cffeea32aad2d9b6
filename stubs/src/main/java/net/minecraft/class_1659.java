// Stand-in for Minecraft's class_1659 (the chat visibility), host program: only what the mod names.
package net.minecraft;

public enum class_1659 {
  field_7536;
}
