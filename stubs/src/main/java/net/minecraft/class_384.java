// Stand-in for Minecraft's class_384 (an empty baked glyph), host program: only what the mod names.
package net.minecraft;

public class class_384 extends class_382 {
}
