// Stand-in for Minecraft's class_434 (the download-terrain screen), host program: only what the mod names.
package net.minecraft;

public class class_434 {
}
