// Stand-in for Minecraft's class_437 (a screen), host program: only what the mod names.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 {
  public int field_22789;
  public int field_22790;
  protected class_310 field_22787;
  protected class_327 field_22793;
  public List<class_4068> field_33816 = new ArrayList<>();
  protected final class_2561 title;
  protected class_437(class_2561 title) { this.title = title; }
  public List<? extends class_364> method_25396() { return List.of(); }
  public void method_47413(class_332 matrices, int mouseX, int mouseY, float delta) {}
  public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
  public void method_25434(class_332 context) {}
  protected <T extends class_4068> T method_37063(T drawable) { field_33816.add(drawable); return drawable; }
  public void method_25393() {}
  public static void wrapScreenError(Runnable action, String errorTitle, String screenName) { action.run(); }
  public void method_25419() {}
  public static boolean method_25442() { return false; }
  public boolean method_25422() { return false; }
  protected void method_25426() { init(); }
  protected void init() {}
  public void init(class_310 client, int width, int height) { this.field_22787 = client; this.field_22793 = client.field_1772; this.field_22789 = width; this.field_22790 = height; method_25426(); }
  public boolean method_25404(int keyCode, int scanCode, int modifiers) { return keyPressed(keyCode, scanCode, modifiers); }
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
  public boolean method_25402(double mouseX, double mouseY, int button) { return mouseClicked(mouseX, mouseY, button); }
  public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
  public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount); }
  public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
  protected void rebuildWidgets() {}
  public void method_25432() { removed(); }
  public void removed() {}
  /** The screen's own drawing: its drawables. */
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    for (class_4068 drawable : field_33816) {
      drawable.method_25394(context, mouseX, mouseY, delta);
    }
  }
  /** What the game loop calls each frame. */
  public void render(class_332 context, int mouseX, int mouseY, float delta) { method_25394(context, mouseX, mouseY, delta); }
}
