// Stand-in for Minecraft's class_407 (the confirm-link screen), host program: only what the mod names.
package net.minecraft;

public class class_407 {
}
