// Stand-in for Minecraft's class_5676 (a cycling button widget), host program: only what the mod names.
package net.minecraft;

public class class_5676 {
}
