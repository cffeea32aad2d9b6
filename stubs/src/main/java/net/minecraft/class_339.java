// Stand-in for Minecraft's class_339 (a clickable widget), host program: only what the mod names.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
  public int field_22760;
  public int field_22761;
  protected int field_22758;
  protected int field_22759;
  private class_2561 message;
  public boolean field_22763 = true;
  private boolean focused;
  public class_339(int x, int y, int width, int height, class_2561 message) { this.field_22760 = x; this.field_22761 = y; this.field_22758 = width; this.field_22759 = height; this.message = message; }
  public class_2561 method_25369() { return message; }
  public int method_46426() { return field_22760; }
  public int method_46427() { return field_22761; }
  public void method_46421(int x) { this.field_22760 = x; }
  public void method_46419(int y) { this.field_22761 = y; }
  public int method_25368() { return field_22758; }
  public void method_25358(int width) { this.field_22758 = width; }
  public void method_25355(class_2561 message) { this.message = message; }
  public void method_25365(boolean focused) { this.focused = focused; }
  public boolean method_25370() { return focused; }
  public int method_25364() { return field_22759; }
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { renderWidget(context, mouseX, mouseY, delta); }
  /** A left click inside an active widget is taken by it. */
  public boolean method_25402(double mouseX, double mouseY, int button) {
    return field_22763 && button == 0 && mouseX >= field_22760 && mouseY >= field_22761
        && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
  }
  protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
    if (message != null) {
      context.method_27535(class_310.method_1551().field_1772, message, field_22760, field_22761, -1);
    }
  }
}
