// Stand-in for Minecraft's class_5455 (the dynamic registry manager), host program: only what the mod names.
package net.minecraft;

public interface class_5455 {
  default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { return null; }
}
