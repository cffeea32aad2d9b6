// Stand-in for Minecraft's class_364, host program: only what the mod names.
package net.minecraft;

public interface class_364 {
}
