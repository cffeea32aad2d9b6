// Stand-in for Minecraft's class_500, host program: only what the mod names.
package net.minecraft;

public class class_500 extends class_437 {
}
