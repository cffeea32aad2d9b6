// Stand-in for Minecraft's class_312 (the mouse), host program: only what the mod names.
package net.minecraft;

public class class_312 {
  private double field_1785;
  private double field_1789;
  private double field_1787;
  private class_310 field_1779;
  private double field_1795;
  private double field_1794;
  public void method_1612() {}
  public void method_1610() { releaseMouse(); }
  public void releaseMouse() {}
  public double method_1603() { return 0.0; }
  public double method_1604() { return 0.0; }
  private void onPress(long window, int button, int action, int mods) {}
  private void onScroll(long window, double horizontal, double vertical) {}
  public void turnPlayer() {}
}
