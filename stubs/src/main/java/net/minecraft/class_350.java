// Stand-in for Minecraft's class_350 (an entry list widget), host program: only what the mod names.
package net.minecraft;

import java.util.List;

public abstract class class_350<E> extends class_9017 {
  protected class_310 field_22740;
  private boolean field_22747;
  public class_350(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }
  protected int method_25329() { return 0; }
  protected int method_25342() { return 0; }
  public double method_25341() { return 0.0; }
  protected int method_25331() { return 0; }
  protected int method_25317() { return 0; }
  protected void method_25320(class_332 matrices, int mouseX, int mouseY) {}
  public int method_25322() { return 0; }
  protected int method_25337(int index) { return 0; }
  protected int method_25319(int index) { return 0; }
  protected void method_25311(class_332 matrices, int mouseX, int mouseY, float delta) {}
  protected void method_25312(class_332 matrices, int scrollAmount, int insideHeight) {}
  public void method_31322(boolean b) {}
  public E method_25334() { return null; }
  public List<E> method_25396() { return List.of(); }
  public void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {}
  protected void renderItem(class_332 context, int mouseX, int mouseY, float delta, int index, int x, int y, int entryWidth, int entryHeight) {}
}
