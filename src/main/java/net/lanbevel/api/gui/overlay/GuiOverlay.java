package net.lanbevel.api.gui.overlay;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.GuiTabs;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

/**
 * Overlays are like panels on the screen. So you have your normal gui rendered
 * and this overlay on up. This is useful if you have the need to have dialogue boxes
 * or other pop ups.
 */
public abstract class GuiOverlay implements IOverlay {

  /**
   * Resolved once per instance from the global injector, so an overlay can only be constructed
   * after LanbeVel's injector exists.
   */
  protected final IDrawHelper drawHelper;
  protected final IGLUtil glUtil;
  protected final IWidgetFactory widgetFactory;
  protected final MessageRepository messageRepository;

  /**
   * Rebuilt on every initOverlay0, so widgets added outside initOverlay are lost on the next
   * re-init.
   */
  protected final List<IWidget> widgets = new ArrayList<>();
  /**
   * Never cleared by initOverlay0, so box elements survive re-initialisation and are drawn on
   * every frame.
   */
  protected final List<BoxElement> boxElements = new ArrayList<>();

  private boolean disableTabbing;
  private boolean blurBackground = true;

  protected Gui gui;

  public GuiOverlay() {
    Injector injector = LanbeVel.getInjector();
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.widgetFactory = injector.getInstance(IWidgetFactory.class);
    this.messageRepository = injector.getInstance(MessageRepository.class);
  }

  /**
   * Init method for this current instance of the overlay. Stores the gui, clears the
   * widgets and calls {@link #initOverlay(Gui)}.
   *
   * @param gui the gui that renders this overlay
   */
  public void initOverlay0(Gui gui) {
    this.gui = gui;

    // Clearing before initOverlay lets a resize or reopen rebuild widgets without duplicates.
    widgets.clear();
    initOverlay(gui);
  }

  /**
   * Convenient init method for anyone who wants to use it. You don't return a boolean and
   * just add your buttons. The passed down gui should just be used as reference and not as
   * something you should store.
   *
   * @param gui the gui that renders this overlay
   */
  public void initOverlay(Gui gui) {}

  /**
   * Order matters: the subclass background first, then box elements, then widgets, then
   * postDrawScreen on top of everything.
   */
  public void drawScreen0(int mouseX, int mouseY, float partialTicks) {
    this.drawScreen(mouseX, mouseY, partialTicks);

    for (BoxElement boxElement : boxElements) {
      boxElement.draw();
    }

    glUtil.pushMatrix();
    // Pushing widgets 100 units forward in depth keeps them in front of what drawScreen rendered;
    // the pop afterwards restores the matrix.
    glUtil.translate(0F, 0F, 100F);
    // Iterating a copy lets a widget add or remove widgets from its own callback without a
    // ConcurrentModificationException.
    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.draw(mouseX, mouseY, partialTicks);
    }
    glUtil.translate(0F, 0F, 0F);
    glUtil.popMatrix();

    this.postDrawScreen(mouseX, mouseY, partialTicks);
  }

  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {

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

  /**
   * Requires gui to be set, so this must only run after initOverlay0.
   */
  public void onEscape() {
    gui.setCurrentOverlay(null);
  }

  public final void tick0() {
    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.tickWidget();
    }
    tick();
  }

  public void tick() {
  }

  public void onClose0() {

    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.guiClosedWidget();
    }
    onClose();
  }

  public void onClose() {}

  /**
   * Widgets see the click before the subclass hook does.
   */
  public void mouseClicked0(int mouseX, int mouseY, int mouseButton) {
    IWidget.handleMouseClick(this.widgets, mouseX, mouseY, mouseButton);
    this.mouseClicked(mouseX, mouseY, mouseButton);
  }

  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
  }

  public void mouseReleased0(int mouseX, int mouseY, int mouseButton) {
    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.mouseReleasedWidget(mouseX, mouseY, mouseButton);
    }
    mouseReleased(mouseX, mouseY, mouseButton);
  }

  public void mouseReleased(int mouseX, int mouseY, int mouseButton) {
  }

  public void mouseScrolled0(int mouseX, int mouseY, double mouseDeltaY) {
    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    }

    mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {}

  public void mouseDragged0(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.mouseDraggedWidget(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
    }

    mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
  }

  public void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {}

  /**
   * Widgets always receive the key before the tab handling and the subclass hook.
   */
  public final void keyTyped0(char typedChar, int keyCode) {
    List<IWidget> widgets = new ArrayList<>(this.widgets);
    for (IWidget widget : widgets) {
      widget.keyTypedWidget(typedChar, keyCode);
    }


    // Tabbing is never switched off; the flag only decides whether focus moves before or after
    // keyTyped runs.
    if (!disableTabbing) {
      if (keyCode == KeyCode.KEY_TAB.getValue()) {
        // Tab handling walks the snapshot taken above, not the live list.
        GuiTabs.handleTab(widgets);
      }

      this.keyTyped(typedChar, keyCode);
    } else {
      this.keyTyped(typedChar, keyCode);
      if (keyCode == KeyCode.KEY_TAB.getValue()) {
        GuiTabs.handleTab(widgets);
      }
    }
  }

  public void keyTyped(char typedChar, int keyCode) {

  }

  public final void keyPressedNew0(int key, int scanCode, int modifiers) {
    for (IWidget widget : new ArrayList<>(widgets)) {
      widget.keyPressedNewWidget(key, scanCode, modifiers);
    }

    // Same ordering rule as keyTyped0: with the flag set, the subclass hook runs before the tab
    // focus change.
    if (!disableTabbing) {
      if (key == KeyCode.KEY_TAB.getValue()) {
        GuiTabs.handleTab(widgets);
      }

      keyPressedNew(key, scanCode, modifiers);
    } else {
      keyPressedNew(key, scanCode, modifiers);
      if (key == KeyCode.KEY_TAB.getValue()) {
        GuiTabs.handleTab(widgets);
      }
    }
  }

  public void keyPressedNew(int key, int scanCode, int modifiers) {

  }

  /**
   * Returns the live list, so callers can change the widgets directly.
   */
  @Override
  public List<IWidget> getWidgets() {
    return widgets;
  }

  public void setDisableTabbing(boolean disableTabbing) {
    this.disableTabbing = disableTabbing;
  }

  public void setBlurBackground(boolean blurBackground) {
    this.blurBackground = blurBackground;
  }

  public boolean isBlurBackground() {
    return blurBackground;
  }
}
