// Stand-in for Minecraft's class_6862 (a tag key), host program: only what the mod names.
package net.minecraft;

public class class_6862<T> {
}
