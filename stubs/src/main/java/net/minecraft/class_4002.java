// Stand-in for Minecraft's class_4002 (a sprite provider), host program: only what the mod names.
package net.minecraft;

public class class_4002 {
}
