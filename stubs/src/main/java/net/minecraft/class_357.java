// Stand-in for Minecraft's class_357 (a slider widget), host program: only what the mod names.
package net.minecraft;

public abstract class class_357 extends class_339 {
  protected double field_22753;
  public class_357(int x, int y, int width, int height, class_2561 message, double value) { super(x, y, width, height, message); }
  public void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {}
}
