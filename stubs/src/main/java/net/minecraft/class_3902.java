// Stand-in for Minecraft's class_3902 (the unit value), host program: only what the mod names.
package net.minecraft;

public class class_3902 {
}
