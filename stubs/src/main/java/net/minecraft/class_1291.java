// Stand-in for Minecraft's class_1291, host program: only what the mod names.
package net.minecraft;

public class class_1291 {
}
