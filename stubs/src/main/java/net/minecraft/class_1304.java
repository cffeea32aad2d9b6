// Stand-in for Minecraft's class_1304 (an equipment slot), host program: only what the mod names.
package net.minecraft;

public enum class_1304 {
  field_6174;
  public int method_5926() { return 0; }
  public int method_5927() { return 0; }
}
