// Stand-in for Minecraft's class_1113 (a sound instance), host program: only what the mod names.
package net.minecraft;

public interface class_1113 {
}
