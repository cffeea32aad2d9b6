// Stand-in for Minecraft's class_4668, host program: only what the mod names.
package net.minecraft;

public class class_4668 {
  public static class class_4685 {
  }
}
