// Stand-in for Minecraft's class_761, host program: only what the mod names.
package net.minecraft;

public class class_761 {
}
