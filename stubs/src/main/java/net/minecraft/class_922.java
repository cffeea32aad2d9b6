// Stand-in for Minecraft's class_922, host program: only what the mod names.
package net.minecraft;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
}
