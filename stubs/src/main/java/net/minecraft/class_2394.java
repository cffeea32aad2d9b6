// Stand-in for Minecraft's class_2394 (a particle effect), host program: only what the mod names.
package net.minecraft;

public interface class_2394 {
}
