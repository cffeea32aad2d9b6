// Stand-in for Minecraft's class_4003, host program: only what the mod names.
package net.minecraft;

public abstract class class_4003 extends class_703 {
}
