// Stand-in for Minecraft's class_2378 (a registry), host program: only what the mod names.
package net.minecraft;

public interface class_2378<T> {
  default class_2960 method_10221(T value) { return null; }
}
