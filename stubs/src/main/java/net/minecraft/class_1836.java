// Stand-in for Minecraft's class_1836, host program: only what the mod names.
package net.minecraft;

public interface class_1836 {
  public static class class_1837 implements class_1836 {
  }
}
