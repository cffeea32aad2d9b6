// Stand-in for Minecraft's class_7472, host program: only what the mod names.
package net.minecraft;

public class class_7472 {
}
