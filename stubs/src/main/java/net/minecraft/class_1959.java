// Stand-in for Minecraft's class_1959 (a biome), host program: only what the mod names.
package net.minecraft;

public class class_1959 {
}
