// Stand-in for Minecraft's class_745, host program: only what the mod names.
package net.minecraft;

public class class_745 extends class_742 {
}
