// Stand-in for Minecraft's class_5601 (an entity model layer id), host program: only what the mod names.
package net.minecraft;

public class class_5601 {
}
