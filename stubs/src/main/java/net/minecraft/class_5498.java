// Stand-in for Minecraft's class_5498 (a camera perspective), host program: only what the mod names.
package net.minecraft;

public enum class_5498 {
  field_26664, field_26665;
  public boolean method_31034() { return false; }
}
