// Stand-in for Minecraft's class_5602 (the entity model layers), host program: only what the mod names.
package net.minecraft;

public class class_5602 {
  public static class_5601 field_27577;
}
