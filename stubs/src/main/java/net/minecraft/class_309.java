// Stand-in for Minecraft's class_309 (the keyboard), host program: only what the mod names.
package net.minecraft;

public class class_309 {
  private class_310 field_1678;
  public void method_1455(String text) {}
  public String method_1460() { return null; }
  public void keyPress(long window, int key, int scancode, int action, int modifiers) {}
}
