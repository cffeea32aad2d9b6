// Stand-in for Minecraft's class_2396 (a particle type), host program: only what the mod names.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
}
