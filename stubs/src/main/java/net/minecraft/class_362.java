// Stand-in for Minecraft's class_362, host program: only what the mod names.
package net.minecraft;

public abstract class class_362 implements class_364 {
}
