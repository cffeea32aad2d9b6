// Stand-in for Minecraft's class_342 (a text field widget), host program: only what the mod names.
package net.minecraft;

public class class_342 extends class_339 {
  private int field_2102;
  private int field_2103;
  private String field_2092 = "";
  private int maxLength = 32;
  public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) { super(x, y, width, height, text); }
  protected int method_1861() { return 0; }
  public void method_1875(int position) {}
  public String method_1882() { return field_2092; }
  public void method_1852(String text) { field_2092 = text.length() > maxLength ? text.substring(0, maxLength) : text; }
  public void method_1867(String text) { method_1852(field_2092 + text); }
  public void method_1880(int maxLength) { this.maxLength = maxLength; }
  public int method_1881() { return maxLength; }
  public void method_1888(boolean editable) {}
  public void method_1858(boolean drawsBackground) {}
  public boolean method_1885() { return false; }
  public void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {}
}
