// Stand-in for Minecraft's class_22 (a map state), host program: only what the mod names.
package net.minecraft;

public class class_22 extends class_18 {
  public byte[] field_122 = new byte[128 * 128];
}
