// Stand-in for Minecraft's class_3417 (the sound events), host program: only what the mod names.
package net.minecraft;

public class class_3417 {
  public static class_3414 field_15015;
}
