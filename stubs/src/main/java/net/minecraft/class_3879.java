// Stand-in for Minecraft's class_3879, host program: only what the mod names.
package net.minecraft;

public abstract class class_3879 {
}
