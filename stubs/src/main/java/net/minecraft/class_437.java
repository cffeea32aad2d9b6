// Stand-in for Minecraft's class_437, host program: only what the mod names.
package net.minecraft;

import java.util.List;

public abstract class class_437 extends class_362 {
  public int field_22789;
  public int field_22790;
  protected class_310 field_22787;
  protected class_327 field_22793;
  public List<class_4068> field_33816;
  protected void method_25426() {}
  public List<? extends class_364> method_25396() { return null; }
  public void method_25432() {}
  public void method_47413(class_332 matrices, int mouseX, int mouseY, float delta) {}
  protected final class_2561 title;
  protected class_437(class_2561 title) { this.title = title; }
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
  public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
  public void method_25434(class_332 context) {}
  protected <T extends class_4068> T method_37063(T drawable) { field_33816.add(drawable); return drawable; }
  public void method_25393() {}
  public void method_25419() {}
  public static boolean method_25442() { return false; }
}
