// Stand-in for Minecraft's class_270, host program: only what the mod names.
package net.minecraft;

public class class_270 {
  public enum class_272 {
  }
}
