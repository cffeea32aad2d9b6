// Stand-in for Minecraft's class_301, host program: only what the mod names.
package net.minecraft;

public class class_301 {
}
