// Stand-in for Minecraft's class_3270 (a resource metadata reader), host program: only what the mod names.
package net.minecraft;

public interface class_3270<T> {
}
