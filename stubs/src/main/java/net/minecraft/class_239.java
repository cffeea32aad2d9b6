// Stand-in for Minecraft's class_239, host program: only what the mod names.
package net.minecraft;

public class class_239 {
  public enum class_240 {
  }
}
