// Stand-in for Minecraft's class_7637, host program: only what the mod names.
package net.minecraft;

public class class_7637 {
  public static class class_7816 {
  }
}
