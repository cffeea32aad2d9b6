// Stand-in for Minecraft's class_4068, host program: only what the mod names.
package net.minecraft;

public class class_4068 {
}
