// Stand-in for Minecraft's class_1802 (the items), host program: only what the mod names.
package net.minecraft;

public class class_1802 {
  public static class_1792 field_8107;
  public static class_1792 field_8162;
  public static class_1792 field_8377;
  public static class_1792 field_8399;
  public static class_1792 field_8408;
  public static class_1792 field_8556;
  public static class_1792 field_8802;
  public static class_1792 field_8833;
}
