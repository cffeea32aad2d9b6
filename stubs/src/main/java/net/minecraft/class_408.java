// Stand-in for Minecraft's class_408 (the chat screen), host program: only what the mod names.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_408 extends class_437 {
  protected class_342 field_2382;
  private class_4717 field_21616;
  private final String originalChatText;
  public class_408(String originalChatText) {
    super(null);
    this.originalChatText = originalChatText;
  }
  /** Sends what was typed, as the chat screen does on Enter: a line with a leading slash is a command. */
  public void method_44056(String chatText, boolean addToHistory) {
    String text = chatText.trim();
    if (text.isEmpty()) {
      return;
    }
    if (text.startsWith("/")) {
      field_22787.method_1562().method_45730(text.substring(1));
    } else {
      field_22787.method_1562().method_45729(text);
    }
  }
  /** The input field along the bottom, focused, holding the text the screen opened with, and its suggestor. */
  protected void init() {
    field_2382 = new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, null);
    field_2382.method_1880(256);
    field_2382.method_1852(originalChatText);
    method_25395(field_2382);
    field_21616 = new class_4717();
  }
  /** ESCAPE closes the screen; Enter sends the field's text and closes it; other keys go to the field. */
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
    if (keyCode != GLFW.GLFW_KEY_ESCAPE && keyCode != GLFW.GLFW_KEY_ENTER) {
      return super.keyPressed(keyCode, scanCode, modifiers);
    }
    if (keyCode == GLFW.GLFW_KEY_ENTER) {
      method_44056(field_2382.method_1882(), true);
    }
    field_22787.method_1507(null);
    return true;
  }
  /** The chat screen's own click handling comes first (its mouseClicked), then the screen's. */
  public boolean method_25402(double mouseX, double mouseY, int button) { return mouseClicked(mouseX, mouseY, button); }
  public boolean mouseClicked(double mouseX, double mouseY, int button) { return super.method_25402(mouseX, mouseY, button); }
  public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
  /** Hands on to the screen's drawing, as the chat screen does after its field. */
  public void render(class_332 context, int mouseX, int mouseY, float delta) { super.render(context, mouseX, mouseY, delta); }
}
