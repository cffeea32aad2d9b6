// Stand-in for Minecraft's class_2172, host program: only what the mod names.
package net.minecraft;

public class class_2172 {
}
