// Stand-in for Minecraft's class_7644, host program: only what the mod names.
package net.minecraft;

public class class_7644 {
}
