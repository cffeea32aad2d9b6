// Stand-in for Minecraft's class_1741 (an armor material), host program: only what the mod names.
package net.minecraft;

public interface class_1741 {
  default String method_7694() { return null; }
}
