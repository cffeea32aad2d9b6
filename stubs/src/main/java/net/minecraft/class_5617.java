// Stand-in for Minecraft's class_5617, host program: only what the mod names.
package net.minecraft;

public class class_5617 {
  public static class class_5618 {
  }
}
