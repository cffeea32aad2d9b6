// Stand-in for Minecraft's class_290 (the vertex formats), host program: only what the mod names.
package net.minecraft;

public class class_290 {
  public static final class_293 field_1575 = new class_293();
  public static final class_293 field_1576 = new class_293();
  public static final class_293 field_1577 = new class_293();
  public static final class_293 field_1580 = new class_293();
  public static final class_293 field_1584 = new class_293();
  public static final class_293 field_1585 = new class_293();
  public static final class_293 field_1586 = new class_293();
  public static final class_293 field_1590 = new class_293();
  public static final class_293 field_1592 = new class_293();
  public static final class_293 field_20887 = new class_293();
}
