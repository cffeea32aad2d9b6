// Stand-in for Minecraft's class_309 (the keyboard), host program: only what the mod names.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
  private class_310 field_1678;
  public class_309(class_310 client) { this.field_1678 = client; }
  public void method_1455(String text) {}
  public String method_1460() { return null; }
  /** Hands a typed character to the open screen, as the game's character callback does. */
  public void onChar(long window, int codePoint, int modifiers) {
    class_437 screen = field_1678.field_1755;
    if (screen != null) {
      for (char c : Character.toChars(codePoint)) {
        class_437.wrapScreenError(() -> screen.method_25400(c, modifiers), "charTyped event handler", screen.getClass().getCanonicalName());
      }
    }
  }
  /** Hands a press to the open screen or, with none open, ESCAPE to the game menu and others to the key bindings (T and / open the chat, F5 turns the view), as the game does. */
  public void keyPress(long window, int key, int scancode, int action, int modifiers) {
    if (action != 0) class_3675.HELD.add(key); else class_3675.HELD.remove(key);
    if (field_1678.field_1755 == null && key == GLFW.GLFW_KEY_ESCAPE && action == 1) {
      field_1678.openGameMenu();
    } else if (field_1678.field_1755 == null) {
      class_304.method_1416(class_3675.method_15985(key, scancode), action != 0);
      if ((key == GLFW.GLFW_KEY_T || key == GLFW.GLFW_KEY_SLASH) && action == 1) {
        // the chat key (T) opens the chat screen, the command key (/) opens it with a slash
        field_1678.method_1507(new class_408(key == GLFW.GLFW_KEY_SLASH ? "/" : ""));
      }
      if (key == GLFW.GLFW_KEY_F5 && action == 1) {
        // the perspective key (F5) turns to the next of the camera's views, as the game's does
        class_315 options = field_1678.field_1690;
        class_5498 view = options.method_31044();
        options.method_31043(class_5498.values()[(view.ordinal() + 1) % class_5498.values().length]);
        if (view.method_31034() != options.method_31044().method_31034()) {
          field_1678.field_1773.method_3167(options.method_31044().method_31034() ? field_1678.method_1560() : null);
        }
      }
    } else if (action == 1) {
      field_1678.field_1755.method_25404(key, scancode, modifiers);
    }
  }
}
