// Stand-in for Minecraft's class_312 (the mouse), host program: only what the mod names.
package net.minecraft;

public class class_312 {
  private double field_1785;
  private double field_1789;
  private double field_1787;
  private final class_310 field_1779;
  private double field_1795;
  private double field_1794;
  /** The button held down, -1 for none. */
  private int activeButton = -1;
  public class_312(class_310 client) { this.field_1779 = client; }
  public void method_1612() {}
  public void method_1610() { releaseMouse(); }
  public void releaseMouse() {}
  public double method_1603() { return field_1795; }
  public double method_1604() { return field_1794; }
  /** The cursor moved to x, y in window pixels; with a button held, the open screen takes it as a drag. */
  void onMove(long window, double x, double y) {
    if (window == field_1779.method_22683().method_4490()) {
      class_437 screen = field_1779.field_1755;
      if (screen != null && activeButton != -1) {
        class_1041 frame = field_1779.method_22683();
        double scaleX = (double) frame.method_4486() / frame.method_4480();
        double scaleY = (double) frame.method_4502() / frame.method_4507();
        class_437.wrapScreenError(() -> screen.method_25403(x * scaleX, y * scaleY, activeButton,
            (x - field_1795) * scaleX, (y - field_1794) * scaleY), "mouseDragged event handler", screen.getClass().getCanonicalName());
      }
      field_1795 = x;
      field_1794 = y;
    }
  }
  /** A button went down (action 1) or up: the open screen takes it at the cursor, in GUI coordinates. */
  void onPress(long window, int button, int action, int mods) {
    activeButton = action == 1 ? button : -1;
    class_437 screen = field_1779.field_1755;
    if (window != field_1779.method_22683().method_4490() || screen == null) {
      return;
    }
    class_1041 frame = field_1779.method_22683();
    double x = field_1795 * frame.method_4486() / frame.method_4480();
    double y = field_1794 * frame.method_4502() / frame.method_4507();
    if (action == 1) {
      class_437.wrapScreenError(() -> screen.method_25402(x, y, button), "mouseClicked event handler", screen.getClass().getCanonicalName());
    } else {
      class_437.wrapScreenError(() -> screen.method_25406(x, y, button), "mouseReleased event handler", screen.getClass().getCanonicalName());
    }
  }
  private void onScroll(long window, double horizontal, double vertical) {}
  public void turnPlayer() {}
}
