// Stand-in for Minecraft's class_2338, host program: only what the mod names.
package net.minecraft;

public class class_2338 {
}
