// Stand-in for Minecraft's class_5498, host program: only what the mod names.
package net.minecraft;

public class class_5498 {
}
