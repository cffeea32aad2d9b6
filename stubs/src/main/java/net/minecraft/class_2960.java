// Stand-in for Minecraft's class_2960, host program: only what the mod names.
package net.minecraft;

public class class_2960 {
  protected String field_13353;
  protected String field_13355;
}
