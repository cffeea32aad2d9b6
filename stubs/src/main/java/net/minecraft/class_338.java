// Stand-in for Minecraft's class_338 (the chat HUD), host program: only what the mod names.
package net.minecraft;

public class class_338 {
  private final class_310 field_2062;
  public class_338(class_310 client) { this.field_2062 = client; }
  public void method_1802(int scroll) {}
  public void method_1808(boolean resetScroll) {}
  public void method_1812(class_2561 message) {}
  public void method_1805(class_332 context, int currentTick, int mouseX, int mouseY) {}
  public class_2583 method_1816(double x, double y) { return null; }
  public static int method_1806(double widthOption) { return (int) Math.floor(widthOption * 280.0 + 40.0); }
  public static int method_1818(double heightOption) { return (int) Math.floor(heightOption * 160.0 + 20.0); }
  public double method_1814() { return field_2062.field_1690.method_42554().method_41753(); }
}
