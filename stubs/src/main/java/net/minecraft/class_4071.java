// Stand-in for Minecraft's class_4071 (an overlay), host program: only what the mod names.
package net.minecraft;

public class class_4071 {
}
