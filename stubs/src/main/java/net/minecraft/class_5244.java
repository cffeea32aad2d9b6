// Stand-in for Minecraft's class_5244 (the screen texts), host program: only what the mod names.
package net.minecraft;

public class class_5244 {
  public static class_2561 field_41874;
}
