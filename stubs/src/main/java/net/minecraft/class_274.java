// Stand-in for Minecraft's class_274 (a scoreboard criterion), host program: only what the mod names.
package net.minecraft;

public class class_274 {
  public enum class_275 {
    field_1472;
  }
  public static class_274 field_1468;
}
