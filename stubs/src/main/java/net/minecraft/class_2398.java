// Stand-in for Minecraft's class_2398 (the particle types), host program: only what the mod names.
package net.minecraft;

public class class_2398 {
  public static class_2400 field_11204;
  public static class_2396<class_2392> field_11218;
  public static class_2400 field_11224;
  public static class_2400 field_11226;
  public static class_2400 field_11240;
  public static class_2400 field_11242;
}
