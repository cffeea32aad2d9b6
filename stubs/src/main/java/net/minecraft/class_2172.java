// Stand-in for Minecraft's class_2172 (a command source), host program: only what the mod names.
package net.minecraft;

public class class_2172 {
}
