// Stand-in for Minecraft's class_408 (the chat screen), host program: only what the mod names.
package net.minecraft;

public class class_408 extends class_437 {
  protected class_342 field_2382;
  private class_4717 field_21616;
  public class_408(String originalChatText) { super(null); }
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
  protected void init() {}
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
  public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
  public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
  public void render(class_332 context, int mouseX, int mouseY, float delta) {}
}
