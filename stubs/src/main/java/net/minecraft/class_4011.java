// Stand-in for Minecraft's class_4011 (a resource reload), host program: only what the mod names.
package net.minecraft;

public class class_4011 {
}
