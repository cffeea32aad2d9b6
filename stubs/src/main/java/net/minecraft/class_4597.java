// Stand-in for Minecraft's class_4597, host program: only what the mod names.
package net.minecraft;

public interface class_4597 {
  public static class class_4598 implements class_4597 {
  }
}
