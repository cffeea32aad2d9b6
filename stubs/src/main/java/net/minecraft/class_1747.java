// Stand-in for Minecraft's class_1747 (a block item), host program: only what the mod names.
package net.minecraft;

public class class_1747 extends class_1792 {
}
