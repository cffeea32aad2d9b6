// Stand-in for Minecraft's class_2520 (an NBT element), host program: only what the mod names.
package net.minecraft;

public interface class_2520 {
}
