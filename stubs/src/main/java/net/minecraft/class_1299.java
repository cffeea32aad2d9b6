// Stand-in for Minecraft's class_1299 (an entity type), host program: only what the mod names.
package net.minecraft;

public class class_1299<T extends class_1297> {
}
