// Stand-in for Minecraft's class_6880 (a registry entry), host program: only what the mod names.
package net.minecraft;

public interface class_6880<T> {
  default T comp_349() { return null; }
}
