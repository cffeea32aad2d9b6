// Stand-in for Minecraft's class_6860, host program: only what the mod names.
package net.minecraft;

public interface class_6860 extends class_3300, AutoCloseable {
  default void close() {}
}
