// Stand-in for Minecraft's class_243 (a 3D vector), host program: only what the mod names.
package net.minecraft;

public class class_243 {
  public final double field_1352;
  public final double field_1351;
  public final double field_1350;
  public class_243(double x, double y, double z) { this.field_1352 = x; this.field_1351 = y; this.field_1350 = z; }
  public double method_10216() { return field_1352; }
  public double method_10214() { return field_1351; }
  public double method_10215() { return field_1350; }
}
