// Stand-in for Minecraft's class_312, host program: only what the mod names.
package net.minecraft;

public class class_312 {
  private double field_1785;
  private double field_1789;
  private double field_1787;
  private class_310 field_1779;
  private double field_1795;
  private double field_1794;
}
