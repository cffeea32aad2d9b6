// Stand-in for Minecraft's class_6860 (a lifecycled resource manager), host program: only what the mod names.
package net.minecraft;

public interface class_6860 extends class_3300, AutoCloseable {
  default void close() {}
}
