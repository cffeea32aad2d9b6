// Stand-in for Minecraft's class_9015, host program: only what the mod names.
package net.minecraft;

public class class_9015 {
}
