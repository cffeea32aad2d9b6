// Stand-in for Minecraft's class_5481, host program: only what the mod names.
package net.minecraft;

public interface class_5481 {
}
