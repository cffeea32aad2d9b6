// Stand-in for Minecraft's class_583, host program: only what the mod names.
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
}
