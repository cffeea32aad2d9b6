// Stand-in for Minecraft's class_3999, host program: only what the mod names.
package net.minecraft;

public class class_3999 {
}
