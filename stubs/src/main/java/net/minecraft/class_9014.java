// Stand-in for Minecraft's class_9014, host program: only what the mod names.
package net.minecraft;

public class class_9014 {
}
