// Stand-in for Minecraft's class_319, host program: only what the mod names.
package net.minecraft;

public class class_319 {
}
