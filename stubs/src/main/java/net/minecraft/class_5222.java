// Stand-in for Minecraft's class_5222, host program: only what the mod names.
package net.minecraft;

public class class_5222 {
}
