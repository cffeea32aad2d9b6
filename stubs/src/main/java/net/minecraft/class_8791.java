// Stand-in for Minecraft's class_8791, host program: only what the mod names.
package net.minecraft;

public class class_8791 {
}
