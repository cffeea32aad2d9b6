// Stand-in for Minecraft's class_3611 (a fluid), host program: only what the mod names.
package net.minecraft;

public class class_3611 {
}
