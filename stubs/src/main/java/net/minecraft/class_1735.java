// Stand-in for Minecraft's class_1735 (a screen handler slot), host program: only what the mod names.
package net.minecraft;

public class class_1735 {
}
