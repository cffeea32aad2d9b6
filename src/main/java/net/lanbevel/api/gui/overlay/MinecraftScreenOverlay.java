/*
 * Provides a base for overlays drawn by an IMinecraftScreen, holding widgets and box elements and
 * passing render, tick, close and input events to them before calling overridable hooks. The
 * screen calls the methods ending in 0, and subclasses override the matching hooks without that
 * suffix. An optional child overlay forms a chain. Init, tick and close run on this overlay and
 * then cascade to the child, and drawing puts the child between this overlay's widgets and its
 * postDrawScreen. Every mouse and key event goes to the child alone while one is set. initOverlay0
 * must run first, because onEscape and setChildOverlay use the screen it stores.
 */
package net.lanbevel.api.gui.overlay;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.GuiTabs;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;

/**
 * The {@link MinecraftScreenOverlay} is basically the same class as {@link GuiOverlay} but is
 * rendered by an {@link IMinecraftScreen}. It can additionally hold a child overlay which is
 * drawn on top and receives the input instead of this overlay.
 */

public abstract class MinecraftScreenOverlay implements IOverlay {

  /**
   * These dependencies come either from the global injector in the no-argument constructor or from
   * the caller through the three-argument constructor.
   */
  protected final IDrawHelper drawHelper;
  protected final IGLUtil glUtil;
  protected final IWidgetFactory widgetFactory;

  protected final List<IWidget> widgets = new ArrayList<>();
  protected final List<BoxElement> boxElements = new ArrayList<>();

  protected IMinecraftScreen minecraftScreen;

  /**
   * While this is non-null, the child receives all input instead of this overlay and is drawn
   * above it. Chains can nest, since the child can hold a child of its own.
   */
  protected MinecraftScreenOverlay childOverlay;
  protected MinecraftScreenOverlay parentOverlay;

  public MinecraftScreenOverlay() {
    final Injector injector = LanbeVel.getInjector();
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.widgetFactory = injector.getInstance(IWidgetFactory.class);
  }

  /**
   * Init method for this current instance of the overlay. Stores the screen, clears the
   * widgets, calls {@link #initOverlay(IMinecraftScreen)} and initializes the child overlay.
   *
   * @param gui the minecraft screen that can render your overlay
   */
  public void initOverlay0(IMinecraftScreen gui) {

    this.minecraftScreen = gui;

    widgets.clear();
    this.initOverlay(gui);

    // The child is initialised after this overlay's own initOverlay, so on every re-init its
    // widgets are rebuilt against the same screen.
    if (childOverlay != null) childOverlay.initOverlay0(gui);

  }

  /**
   * Convenient init method for anyone who wants to use it. You don't return a boolean and
   * just add your buttons. The passed down gui should just be used as reference and not as
   * something you should store.
   *
   * @param gui the minecraft screen that can render your overlay
   */
  public void initOverlay(IMinecraftScreen gui) {}

  public void drawScreen0(int mouseX, int mouseY, float partialTicks) {
    this.drawScreen(mouseX, mouseY, partialTicks);

    for (BoxElement boxElement : boxElements) {
      boxElement.draw();
    }

    // A copy is iterated so that a widget which adds or removes widgets while drawing cannot
    // disturb the loop.
    for (IWidget widget : new ArrayList<>(widgets)) {

      // Only buttons are checked for visibility; any other widget type is drawn unconditionally.
      if (widget instanceof IButton) {

        IButton iButton = (IButton) widget;

        if (!iButton.isDisplayed()) continue;

      }

      widget.draw(mouseX, mouseY, partialTicks);
    }

    // The child is drawn after this overlay's widgets so it appears on top of them. It is drawn
    // before postDrawScreen, so anything drawn in that hook also lands above the child.
    if (childOverlay != null) childOverlay.drawScreen0(mouseX, mouseY, partialTicks);

    this.postDrawScreen(mouseX, mouseY, partialTicks);
  }

  @Override
  public void addWidget(IWidget widget) {
    widgets.add(widget);
  }

  @Override
  public void removeWidget(IWidget widget) {
    widgets.remove(widget);
  }

  public abstract void drawScreen(int mouseX, int mouseY, float partialTicks);

  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {

  }

  public void onEscape() {
    // This needs the screen stored by initOverlay0; before that call the field is null.
    minecraftScreen.setCurrentOverlay(null);
  }

  public final void tick0() {
    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.tickWidget();
    }
    tick();

    if (childOverlay != null) childOverlay.tick0();
  }

  public void tick() {

  }

  public void onClose0() {

    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.guiClosedWidget();
    }

    this.onClose();

    if (childOverlay != null) childOverlay.onClose0();
  }

  public void onClose() {}

  public void mouseClicked0(int mouseX, int mouseY, int mouseButton) {

    // The child consumes the click entirely, so neither this overlay's widgets nor its
    // mouseClicked hook see it.
    if (childOverlay != null) {
      childOverlay.mouseClicked0(mouseX, mouseY, mouseButton);
      return;
    }

    IWidget.handleMouseClick(this.widgets, mouseX, mouseY, mouseButton);
    this.mouseClicked(mouseX, mouseY, mouseButton);
  }

  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
  }

  public void mouseReleased0(int mouseX, int mouseY, int mouseButton) {

    if (childOverlay != null) {
      childOverlay.mouseReleased0(mouseX, mouseY, mouseButton);
      return;
    }

    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.mouseReleasedWidget(mouseX, mouseY, mouseButton);
    }
    mouseReleased(mouseX, mouseY, mouseButton);
  }

  public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
  }

  public void mouseScrolled0(int mouseX, int mouseY, double mouseDeltaY) {

    if (childOverlay != null) {
      childOverlay.mouseScrolled0(mouseX, mouseY, mouseDeltaY);
      return;
    }

    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    }

    mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {}

  public void mouseDragged0(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {

    if (childOverlay != null) {
      childOverlay.mouseDragged0(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
      return;
    }

    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.mouseDraggedWidget(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
    }

    mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
  }

  public void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {}

  public final void keyTyped0(char typedChar, int keyCode) {
    if (childOverlay != null) {
      childOverlay.keyTyped0(typedChar, keyCode);
      return;
    }

    // This local copy shadows the field, so widgets added or removed by a keyTypedWidget call are
    // neither visited nor seen by the tab handling below.
    List<IWidget> widgets = new ArrayList<>(this.widgets);
    for (IWidget widget : widgets) {
      widget.keyTypedWidget(typedChar, keyCode);
    }

    // Tab focus moves before the subclass hook runs, so keyTyped already sees the changed focus.
    if (keyCode == KeyCode.KEY_TAB.getValue()) GuiTabs.handleTab(widgets);

    this.keyTyped(typedChar, keyCode);
  }

  public final void addBoxElement(BoxElement boxElement) {
    boxElements.add(boxElement);
  }

  public void keyTyped(char typedChar, int keyCode) {

  }

  public final void keyPressedNew0(int key, int scanCode, int modifiers) {

    if (childOverlay != null) {
      childOverlay.keyPressedNew0(key, scanCode, modifiers);
      return;
    }

    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.keyPressedNewWidget(key, scanCode, modifiers);
    }

    // Here the live widget list, not a copy, is handed to the tab handler.
    if (key == KeyCode.KEY_TAB.getValue()) GuiTabs.handleTab(widgets);

    keyPressedNew(key, scanCode, modifiers);
  }

  public void keyPressedNew(int key, int scanCode, int modifiers) {

  }

  @Override
  public List<IWidget> getWidgets() {
    return widgets;
  }

  /**
   * The parent link is set before initialisation, so the child's initOverlay can already reach
   * this overlay through getParentOverlay. The child is initialised with the screen from this
   * overlay's last initOverlay0. Passing null only unlinks the child and returns input to this
   * overlay; the previous child gets no onClose0 call here.
   */
  public void setChildOverlay(MinecraftScreenOverlay childOverlay) {
    this.childOverlay = childOverlay;

    if (childOverlay != null) {
      this.childOverlay.setParentOverlay(this);
      this.childOverlay.initOverlay0(minecraftScreen);
    }
  }

  public void setParentOverlay(MinecraftScreenOverlay parentOverlay) {
    this.parentOverlay = parentOverlay;
  }

  /**
   * This constructor uses the supplied dependencies instead of the global injector, so it works
   * without one.
   */
  public MinecraftScreenOverlay(IDrawHelper drawHelper, IGLUtil glUtil, IWidgetFactory widgetFactory) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.widgetFactory = widgetFactory;
  }

  public MinecraftScreenOverlay getChildOverlay() {
    return childOverlay;
  }

  public MinecraftScreenOverlay getParentOverlay() {
    return parentOverlay;
  }
}
