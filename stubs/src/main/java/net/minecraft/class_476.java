// Stand-in for Minecraft's class_476, host program: only what the mod names.
package net.minecraft;

public class class_476 extends class_465<class_1707> {
}
