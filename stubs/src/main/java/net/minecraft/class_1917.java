// Stand-in for Minecraft's class_1917 (a mob spawner logic), host program: only what the mod names.
package net.minecraft;

public class class_1917 {
}
