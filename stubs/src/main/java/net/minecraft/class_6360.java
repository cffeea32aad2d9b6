// Stand-in for Minecraft's class_6360 (the global options), host program: only what the mod names.
package net.minecraft;

public class class_6360 {
}
