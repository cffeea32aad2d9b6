// Stand-in for Minecraft's class_342 (a text field widget), host program: only what the mod names.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
  private int field_2102;
  private int field_2103;
  private String field_2092 = "";
  private int maxLength = 32;
  public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) { super(x, y, width, height, text); }
  protected int method_1861() { return maxLength; }
  public void method_1875(int position) { field_2102 = Math.max(0, Math.min(position, field_2092.length())); }
  public String method_1882() { return field_2092; }
  /** The text, cut to the maximum length, with the cursor at its end. */
  public void method_1852(String text) {
    field_2092 = text.length() > maxLength ? text.substring(0, maxLength) : text;
    field_2102 = field_2092.length();
  }
  /** Writes at the cursor as much of the text as the maximum length leaves room for, and moves the cursor past it. */
  public void method_1867(String text) {
    String written = text.substring(0, Math.max(0, Math.min(text.length(), maxLength - field_2092.length())));
    field_2092 = new StringBuilder(field_2092).insert(field_2102, written).toString();
    field_2102 += written.length();
  }
  public void method_1880(int maxLength) { this.maxLength = maxLength; }
  public int method_1881() { return field_2102; }
  /** A focused field writes a typed character at its cursor (not the section sign or a control character). */
  public boolean method_25400(char chr, int modifiers) {
    if (!method_25370() || chr == '\u00a7' || chr < ' ' || chr == 127) {
      return false;
    }
    method_1867(Character.toString(chr));
    return true;
  }
  /** A focused field deletes the character before its cursor on BACKSPACE. */
  public boolean method_25404(int keyCode, int scanCode, int modifiers) {
    if (!method_25370() || keyCode != GLFW.GLFW_KEY_BACKSPACE) {
      return false;
    }
    if (field_2102 > 0) {
      field_2092 = field_2092.substring(0, field_2102 - 1) + field_2092.substring(field_2102);
      field_2102--;
    }
    return true;
  }
  public void method_1888(boolean editable) {}
  public void method_1858(boolean drawsBackground) {}
  public boolean method_1885() { return false; }
  public void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {}
}
