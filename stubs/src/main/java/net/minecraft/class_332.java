// Stand-in for Minecraft's class_332 (the draw context), host program: only what the mod names.
package net.minecraft;

public class class_332 {
  private final class_4587 matrices = new class_4587();
  public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {}
  public void method_25294(int x1, int y1, int x2, int y2, int color) {}
  public void method_25298(int x, int y, int z, int width, int height, class_1058 sprite) {}
  public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {}
  public int method_25303(class_327 textRenderer, String text, int x, int y, int color) { return method_51433(textRenderer, text, x, y, color, true); }
  public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) { return method_35720(textRenderer, text.method_30937(), x, y, color); }
  public void method_51445(class_1799 item, int x, int y) {}
  public void method_52706(class_2960 texture, int x, int y, int width, int height) {}
  public class_4587 method_51448() { return matrices; }
  public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
  public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) { return textRenderer.method_22942(text, x, y, color, true, matrices.method_23760().method_23761(), null, class_327.class_6415.field_33993, 0, 0); }
  public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { return textRenderer.method_27521(text, x, y, color, shadow, matrices.method_23760().method_23761(), null, class_327.class_6415.field_33993, 0, 0); }
}
