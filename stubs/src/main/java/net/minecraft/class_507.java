// Stand-in for Minecraft's class_507 (the recipe book widget), host program: only what the mod names.
package net.minecraft;

public class class_507 implements class_4068, class_364 {
  public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
  public boolean method_2605() { return false; }
  public boolean method_2598(double mouseX, double mouseY, int x, int y, int backgroundWidth, int backgroundHeight, int button) { return false; }
}
