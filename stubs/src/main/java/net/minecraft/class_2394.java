// Stand-in for Minecraft's class_2394, host program: only what the mod names.
package net.minecraft;

public interface class_2394 {
}
