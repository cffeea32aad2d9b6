// Stand-in for Minecraft's class_8710, host program: only what the mod names.
package net.minecraft;

public interface class_8710 {
}
