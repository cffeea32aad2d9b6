// Stand-in for Minecraft's class_2586 (a block entity), host program: only what the mod names.
package net.minecraft;

public class class_2586 {
}
