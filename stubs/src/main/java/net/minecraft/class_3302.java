// Stand-in for Minecraft's class_3302 (a resource reloader), host program: only what the mod names.
package net.minecraft;

public class class_3302 {
}
