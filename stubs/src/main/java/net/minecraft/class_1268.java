// Stand-in for Minecraft's class_1268 (a hand), host program: only what the mod names.
package net.minecraft;

public enum class_1268 {
  field_5808, field_5810;
}
