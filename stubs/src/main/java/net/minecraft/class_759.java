// Stand-in for Minecraft's class_759 (the held-item renderer), host program: only what the mod names.
package net.minecraft;

public class class_759 {
}
