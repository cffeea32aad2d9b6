// Stand-in for Minecraft's class_2487, host program: only what the mod names.
package net.minecraft;

public class class_2487 {
}
