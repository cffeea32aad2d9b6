// Stand-in for Minecraft's class_243, host program: only what the mod names.
package net.minecraft;

public class class_243 {
  public double field_1350;
  public double field_1351;
  public double field_1352;
  public double method_10214() { return 0.0; }
  public double method_10215() { return 0.0; }
  public double method_10216() { return 0.0; }
}
