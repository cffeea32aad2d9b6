// Stand-in for Minecraft's class_362 (a parent element), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public abstract class class_362 implements class_364 {
  public void method_25395(class_364 focused) {}
  public abstract List<? extends class_364> method_25396();
  /** A click goes to the first child that takes it. */
  public boolean method_25402(double mouseX, double mouseY, int button) {
    for (class_364 child : method_25396()) {
      if (child.method_25402(mouseX, mouseY, button)) {
        return true;
      }
    }
    return false;
  }
}
