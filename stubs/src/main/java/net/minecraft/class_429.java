// Stand-in for Minecraft's class_429 (the options screen), host program: only what the mod names.
package net.minecraft;

public class class_429 {
}
