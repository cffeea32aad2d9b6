// Stand-in for Minecraft's class_2703, host program: only what the mod names.
package net.minecraft;

public class class_2703 {
  public enum class_5893 {
  }
}
