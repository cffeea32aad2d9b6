// Stand-in for Minecraft's class_318, host program: only what the mod names.
package net.minecraft;

public class class_318 {
}
