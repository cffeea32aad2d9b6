// Stand-in for Minecraft's class_7469 (a message signature), host program: only what the mod names.
package net.minecraft;

public class class_7469 {
}
