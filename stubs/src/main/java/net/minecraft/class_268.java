// Stand-in for Minecraft's class_268, host program: only what the mod names.
package net.minecraft;

public class class_268 {
}
