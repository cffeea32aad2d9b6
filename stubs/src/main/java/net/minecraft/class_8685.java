// Stand-in for Minecraft's class_8685, host program: only what the mod names.
package net.minecraft;

public class class_8685 {
  public enum class_7920 {
  }
}
