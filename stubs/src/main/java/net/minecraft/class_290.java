// Stand-in for Minecraft's class_290 (the vertex formats), host program: only what the mod names.
package net.minecraft;

public class class_290 {
  public static class_293 field_1575;
  public static class_293 field_1576;
  public static class_293 field_1577;
  public static class_293 field_1580;
  public static class_293 field_1584;
  public static class_293 field_1585;
  public static class_293 field_1586;
  public static class_293 field_1590;
  public static class_293 field_1592;
  public static class_293 field_20887;
}
