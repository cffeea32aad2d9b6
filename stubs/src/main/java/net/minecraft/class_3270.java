// Stand-in for Minecraft's class_3270, host program: only what the mod names.
package net.minecraft;

public interface class_3270<T> {
}
