// Stand-in for Minecraft's class_309 (the keyboard), host program: only what the mod names.
package net.minecraft;

public class class_309 {
  private class_310 field_1678;
  public class_309(class_310 client) { this.field_1678 = client; }
  public void method_1455(String text) {}
  public String method_1460() { return null; }
  /** Hands a press to the open screen, as the game does. */
  public void keyPress(long window, int key, int scancode, int action, int modifiers) {
    if (action == 1 && field_1678.field_1755 != null) {
      field_1678.field_1755.method_25404(key, scancode, modifiers);
    }
  }
}
