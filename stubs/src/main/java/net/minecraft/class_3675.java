// Stand-in for Minecraft's class_3675, host program: only what the mod names.
package net.minecraft;

public class class_3675 {
  public static class class_306 {
  }
}
