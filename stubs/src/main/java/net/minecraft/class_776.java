// Stand-in for Minecraft's class_776 (the block render manager), host program: only what the mod names.
package net.minecraft;

public class class_776 {
}
