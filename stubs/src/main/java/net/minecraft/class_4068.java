// Stand-in for Minecraft's class_4068 (a drawable), host program: only what the mod names.
package net.minecraft;

public interface class_4068 {
}
