// Stand-in for Minecraft's class_9011, host program: only what the mod names.
package net.minecraft;

public class class_9011 {
}
