// Stand-in for Minecraft's class_3999 (a particle texture sheet), host program: only what the mod names.
package net.minecraft;

public class class_3999 {
  public static class_3999 field_17828;
  public static class_3999 field_17831;
}
