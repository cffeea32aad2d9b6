// Stand-in for Minecraft's class_2596 (a packet), host program: only what the mod names.
package net.minecraft;

public interface class_2596 {
}
