// Stand-in for Minecraft's class_7591 (a chat message part), host program: only what the mod names.
package net.minecraft;

public class class_7591 {
}
