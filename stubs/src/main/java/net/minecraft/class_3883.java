// Stand-in for Minecraft's class_3883 (a feature renderer context), host program: only what the mod names.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
  /** The model that the renderer poses and its feature renderers draw on. */
  M method_4038();
}
