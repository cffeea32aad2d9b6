// Stand-in for Minecraft's class_465 (a handled (container) screen), host program: only what the mod names.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public abstract class class_465<T> extends class_437 {
  protected int field_2792;
  protected int field_2779;
  protected final T field_2797;
  protected int field_2776;
  protected int field_2800;
  /** The slot under the mouse, whose item's tooltip is drawn. */
  protected class_1735 field_2787;
  public class_465(T handler, class_1661 inventory, class_2561 title) { super(title); this.field_2797 = handler; }
  protected boolean method_2387(class_1735 slotIn, double mouseX, double mouseY) { return false; }
  public T method_17577() { return field_2797; }
  protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int button) { return false; }
  private class_1735 findSlot(double mouseX, double mouseY) { return null; }
  /** ESCAPE closes the container screen, as in the game. */
  @Override
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
    if (super.keyPressed(keyCode, scanCode, modifiers)) {
      return true;
    }
    if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
      field_22787.method_1507(null);
    }
    return keyCode == GLFW.GLFW_KEY_ESCAPE;
  }
  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    super.method_25394(context, mouseX, mouseY, delta);
    method_2380(context, mouseX, mouseY);
  }
  protected void method_2380(class_332 context, int x, int y) {
    if (field_2787 != null && field_2787.method_7681()) {
      context.method_51434(field_22793, field_2787.method_7677().method_7950(field_22787.field_1724, class_1836.class_1837.field_41070), x, y);
    }
  }
}
