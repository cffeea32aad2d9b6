// Stand-in for Minecraft's class_382, host program: only what the mod names.
package net.minecraft;

public class class_382 {
  public static class class_328 {
  }
}
