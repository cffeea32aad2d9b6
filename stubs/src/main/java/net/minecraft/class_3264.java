// Stand-in for Minecraft's class_3264 (a resource type), host program: only what the mod names.
package net.minecraft;

public enum class_3264 {
  field_14188;
}
