// Stand-in for Minecraft's class_918 (the item renderer), host program: only what the mod names.
package net.minecraft;

public class class_918 {
}
