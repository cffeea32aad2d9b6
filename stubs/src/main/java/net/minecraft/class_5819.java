// Stand-in for Minecraft's class_5819 (a random source), host program: only what the mod names.
package net.minecraft;

public interface class_5819 {
  default float method_43057() { return 0.0F; }
}
