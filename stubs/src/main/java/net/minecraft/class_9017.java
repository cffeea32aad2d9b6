// Stand-in for Minecraft's class_9017, host program: only what the mod names.
package net.minecraft;

public abstract class class_9017 {
}
