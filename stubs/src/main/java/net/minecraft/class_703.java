// Stand-in for Minecraft's class_703, host program: only what the mod names.
package net.minecraft;

public abstract class class_703 {
}
