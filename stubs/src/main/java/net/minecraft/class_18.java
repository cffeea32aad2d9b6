// Stand-in for Minecraft's class_18 (persistent world state), host program: only what the mod names.
package net.minecraft;

public abstract class class_18 {
}
