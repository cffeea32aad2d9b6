// Stand-in for Minecraft's class_7610, host program: only what the mod names.
package net.minecraft;

public class class_7610 {
  public static class class_7612 {
  }
}
