// Stand-in for Minecraft's class_1659, host program: only what the mod names.
package net.minecraft;

public class class_1659 {
}
