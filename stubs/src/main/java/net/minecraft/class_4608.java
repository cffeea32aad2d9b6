// Stand-in for Minecraft's class_4608 (the overlay texture), host program: only what the mod names.
package net.minecraft;

public class class_4608 {
  public static int field_21444;
}
