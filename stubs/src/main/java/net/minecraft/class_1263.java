// Stand-in for Minecraft's class_1263 (an inventory), host program: only what the mod names.
package net.minecraft;

public interface class_1263 {
  default int method_5439() { return 0; }
  class_1799 method_5438(int slot);
}
