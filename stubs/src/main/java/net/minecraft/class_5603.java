// Stand-in for Minecraft's class_5603 (a model transform), host program: only what the mod names.
package net.minecraft;

public class class_5603 {
}
