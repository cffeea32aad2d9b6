// Stand-in for Minecraft's class_362 (a parent element), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public abstract class class_362 implements class_364 {
  private class_364 focused;
  /** The focused child takes the typed characters and keys; it is told so, and the one before is told it lost the focus. */
  public void method_25395(class_364 focused) {
    if (this.focused != null) {
      this.focused.method_25365(false);
    }
    if (focused != null) {
      focused.method_25365(true);
    }
    this.focused = focused;
  }
  public abstract List<? extends class_364> method_25396();
  /** A click goes to the first child that takes it, which gets the focus. */
  public boolean method_25402(double mouseX, double mouseY, int button) {
    for (class_364 child : method_25396()) {
      if (child.method_25402(mouseX, mouseY, button)) {
        method_25395(child);
        return true;
      }
    }
    return false;
  }
  public boolean method_25404(int keyCode, int scanCode, int modifiers) { return focused != null && focused.method_25404(keyCode, scanCode, modifiers); }
  public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); }
}
