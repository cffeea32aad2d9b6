// Stand-in for Minecraft's class_3695 (the profiler), host program: only what the mod names.
package net.minecraft;

public interface class_3695 {
  /** Ends the profiler's section and starts the named one. */
  void popPush(String name);
}
