// Stand-in for Minecraft's class_7833, host program: only what the mod names.
package net.minecraft;

public class class_7833 {
}
