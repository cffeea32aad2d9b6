// Stand-in for Minecraft's class_744, host program: only what the mod names.
package net.minecraft;

public class class_744 {
}
