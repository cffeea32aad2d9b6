// Stand-in for Minecraft's class_1836 (a tooltip context), host program: only what the mod names.
package net.minecraft;

public interface class_1836 {
  public static class class_1837 implements class_1836 {
    public static final class_1836.class_1837 field_41070 = new class_1836.class_1837();
    public static final class_1836.class_1837 field_41071 = new class_1836.class_1837();
  }
}
