// Stand-in for Minecraft's class_8646, host program: only what the mod names.
package net.minecraft;

public class class_8646 {
}
