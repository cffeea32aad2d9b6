// Stand-in for Minecraft's class_412, host program: only what the mod names.
package net.minecraft;

public class class_412 {
}
