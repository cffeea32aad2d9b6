// Stand-in for Minecraft's class_1046, host program: only what the mod names.
package net.minecraft;

public class class_1046 extends class_1044 {
}
