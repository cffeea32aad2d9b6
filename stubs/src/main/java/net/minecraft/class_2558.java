// Stand-in for Minecraft's class_2558, host program: only what the mod names.
package net.minecraft;

public class class_2558 {
  public enum class_2559 {
  }
}
