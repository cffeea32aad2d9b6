// Stand-in for Minecraft's class_437 (a screen), host program: only what the mod names.
package net.minecraft;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 {
  public int field_22789;
  public int field_22790;
  protected class_310 field_22787;
  protected class_327 field_22793;
  public List<class_4068> field_33816 = new ArrayList<>();
  private final List<class_364> children = new ArrayList<>();
  private boolean initialized;
  protected final class_2561 title;
  protected class_437(class_2561 title) { this.title = title; }
  public List<? extends class_364> method_25396() { return children; }
  public void method_47413(class_332 matrices, int mouseX, int mouseY, float delta) {}
  public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
  public void method_25434(class_332 context) {}
  /** Adds a widget that is drawn and takes input. */
  protected <T extends class_4068 & class_364> T method_37063(T widget) { field_33816.add(widget); children.add(widget); return widget; }
  public void method_25393() {}
  public static void wrapScreenError(Runnable action, String errorTitle, String screenName) { action.run(); }
  public void method_25419() {}
  public static boolean method_25442() { return false; }
  public boolean method_25422() { return false; }
  protected void method_25426() { init(); }
  protected void init() {}
  /** Initialises the screen at its size; a screen initialised before builds its widgets anew. */
  public void init(class_310 client, int width, int height) {
    this.field_22787 = client;
    this.field_22793 = client.field_1772;
    this.field_22789 = width;
    this.field_22790 = height;
    if (!initialized) {
      method_25426();
    } else {
      repositionElements();
    }
    initialized = true;
  }
  /** Resizes the screen: initialises it again at the new size. */
  public void method_25410(class_310 client, int width, int height) { init(client, width, height); }
  protected void repositionElements() { rebuildWidgets(); }
  public boolean method_25404(int keyCode, int scanCode, int modifiers) { return keyPressed(keyCode, scanCode, modifiers); }
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return super.method_25404(keyCode, scanCode, modifiers); }
  public boolean method_25402(double mouseX, double mouseY, int button) { return mouseClicked(mouseX, mouseY, button); }
  public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
  public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount); }
  public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
  protected void rebuildWidgets() {
    field_33816.clear();
    children.clear();
    method_25426();
  }
  public void method_25432() { removed(); }
  public void removed() {}
  /*
   * In the game, method_25394 and render are one method, Screen.render, which draws the
   * drawables. Here they are two, so that both the subclasses that override method_25394 and the
   * mixins that name render meet the same drawing: the game loop calls render; render hands on to
   * an override of method_25394 where there is one; method_25394 of this class runs this class's
   * render, once.
   */
  private static final MethodHandle SCREEN_RENDER;
  static {
    try {
      SCREEN_RENDER = MethodHandles.lookup().findSpecial(class_437.class, "render",
          MethodType.methodType(void.class, class_332.class, int.class, int.class, float.class),
          class_437.class);
    } catch (ReflectiveOperationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }
  private boolean inScreenRender;

  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    inScreenRender = true;
    try {
      SCREEN_RENDER.invoke(this, context, mouseX, mouseY, delta);
    } catch (RuntimeException | Error e) {
      throw e;
    } catch (Throwable e) {
      throw new IllegalStateException(e);
    } finally {
      inScreenRender = false;
    }
  }

  public void render(class_332 context, int mouseX, int mouseY, float delta) {
    if (!inScreenRender && overridesDrawing()) {
      method_25394(context, mouseX, mouseY, delta);
      return;
    }
    for (class_4068 drawable : field_33816) {
      drawable.method_25394(context, mouseX, mouseY, delta);
    }
  }

  private boolean overridesDrawing() {
    try {
      return getClass().getMethod("method_25394", class_332.class, int.class, int.class,
          float.class).getDeclaringClass() != class_437.class;
    } catch (NoSuchMethodException e) {
      return false;
    }
  }
}
