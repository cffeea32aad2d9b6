// Stand-in for Minecraft's class_7367, host program: only what the mod names.
package net.minecraft;

public interface class_7367<T> {
}
