// Stand-in for Minecraft's class_4184, host program: only what the mod names.
package net.minecraft;

public class class_4184 {
  private class_243 field_18712;
}
