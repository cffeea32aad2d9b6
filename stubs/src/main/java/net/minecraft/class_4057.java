// Stand-in for Minecraft's class_4057 (a shield item), host program: only what the mod names.
package net.minecraft;

public class class_4057 extends class_1792 {
}
