/*
 * Base class for mod screens that takes the zero-suffixed lifecycle and input calls from its
 * platform handle and passes each one on to box elements, widgets and then a plain subclass hook.
 * Collaborators come from the global injector, and the handle that supplies size and default
 * backgrounds is created for this instance. While an overlay is set, input goes only to the
 * overlay, drawing hands the gui an off-screen mouse position, and ticking of the gui stops unless
 * that is allowed. Per-button drag state is stored on press, cleared on release and replayed as a
 * drag on each frame. initGui0 must run before drawScreen0 draws anything.
 */
package net.lanbevel.api.gui;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.api.namespace.DelimitedNamespace;
import net.lanbevel.api.namespace.Namespace;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.v2.CustomPopUpController;
import net.lanbevel.mod.popup.v2.CustomPopUpService;

public abstract class Gui implements IGui, GuiNamespaceSupport {

  protected final IGuiFactory guiFactory;
  protected final IMinecraft minecraft;
  protected final IDrawHelper drawHelper;
  protected final IGLUtil glUtil;
  protected final IWidgetFactory widgetFactory;
  protected final MessageRepository messageRepository;
  protected final SoundHandler soundHandler;
  protected final CustomPopUpService customPopUpService;

  /**
   * Made by the gui factory from this instance inside the constructor; live width, height and the
   * default backgrounds are read through it.
   */
  private final IGuiHandle handle;
  /**
   * Screen that onEscape shows; when null, escape asks the factory to display null instead.
   */
  private Object lastScreen;
  /**
   * Overlay that setCurrentOverlay replaced most recently; it is left unchanged when no overlay
   * was open before.
   */
  private GuiOverlay lastOverlay;
  /**
   * Every dispatch loop iterates over a new ArrayList copy, so a widget that adds or removes
   * widgets inside a callback does not change the pass in progress.
   */
  protected List<IWidget> widgets = new CopyOnWriteArrayList<>();
  protected List<BoxElement> boxElements = Collections.synchronizedList(new ArrayList<>());
  private final ResourceLocation background =
          new ResourceLocation("lanbevel:textures/backgrounds/main_background.png");
  /**
   * Drag state keyed by button number; getMouseButton creates an entry the first time a button is
   * pressed or released.
   */
  private final Map<Integer, MouseButtonData> mouseButtons = new HashMap<>();
  private CustomPopUpController customPopUpController;
  /**
   * When true, drawScreen0 stops sending the mouse position to the popup controller.
   */
  protected boolean configureMousePos;
  /**
   * Mouse position from the last drawScreen0; scroll events carry only a delta, so mouseScrolled0
   * reports this position.
   */
  private int currentMouseX;
  private int currentMouseY;
  private GuiOverlay currentOverlay;
  /**
   * Set at the end of initGui0; until then drawScreen0 returns without drawing.
   */
  private boolean initializedGui0;
  /**
   * Cached from the handle in initGui0 and returned by getWidth and getHeight, so the setters can
   * override them until the next init.
   */
  private int width;
  private int height;
  /**
   * When false, tick0 skips widget ticks and tick() while an overlay is open.
   */
  private boolean allowGuiTickingWhenOpenedOverlay = false;


  /**
   * Without a previous screen, escape displays null unless shouldSwitchToLastScreenOnEscape is
   * overridden to return false.
   */
  public Gui() {
    this((Object) null);
  }

  /**
   * Needs the LanbeVel injector to be ready; the handle factory receives this before any subclass
   * constructor has run.
   */
  public Gui(Object lastScreen) {
    Injector injector = LanbeVel.getInjector();

    this.guiFactory = injector.getInstance(IGuiFactory.class);
    this.minecraft = injector.getInstance(IMinecraft.class);
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.widgetFactory = injector.getInstance(IWidgetFactory.class);
    this.messageRepository = injector.getInstance(MessageRepository.class);
    this.soundHandler = injector.getInstance(SoundHandler.class);
    this.customPopUpService = injector.getInstance(CustomPopUpService.class);
    this.boxElements = Collections.synchronizedList(new ArrayList<>());
    this.handle = this.guiFactory.createGuiHandle(this);

    this.lastScreen = lastScreen;
  }

  /**
   * Called from initGui0 after widgets and box elements were cleared, so a subclass must add its
   * elements again on every init.
   */
  protected void initGui() {
  }

  /**
   * Receives Integer.MIN_VALUE for both coordinates while an overlay is open.
   */
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawDefaultBackground();
  }

  public void postDrawScreen(int mouseX, int mouseY, float partialTicks) {
  }

  protected void tick() {
  }

  protected void guiClosed() {
  }

  protected void handleMouseInput() {
  }

  protected void mouseClicked(final int mouseX, final int mouseY, final int mouseButton) {
  }

  protected void mouseReleased(final int mouseX, final int mouseY, final int mouseButton) {
  }

  protected void mouseScrolled(final int mouseX, final int mouseY, final double mouseDeltaY) {
  }

  protected void mouseDragged(
          final int mouseX,
          final int mouseY,
          final int mouseButton,
          final int startMouseX,
          final int startMouseY) {
  }

  protected void keyTyped(final char typedChar, final int keyCode) {
  }

  protected void keyPressedNew(final int key, final int scanCode, final int modifiers) {
  }

  protected void drawMenuBackground() {
    this.handle.callDrawMenuBackground();
  }

  protected void drawDefaultBackground() {
    this.handle.callDrawDefaultBackground();
  }

  /**
   * Uses the same fixed dark color as the float overload below.
   */
  public void drawModBackgroundWithDarkCenter(final int paddingTop, final int paddingBottom) {
    this.drawModBackgroundWithDarkCenter(paddingTop, paddingBottom, -872415232);
  }

  public void drawModBackgroundWithDarkCenter(final float paddingTop, final float paddingBottom) {
    this.drawModBackgroundWithDarkCenter(paddingTop, paddingBottom, -872415232);
  }

  /**
   * The band covers the full width from paddingTop down to height minus paddingBottom; with height
   * 240 and paddings 32 and 32 it spans rows 32 to 208.
   */
  protected void drawModBackgroundWithDarkCenter(
          final int paddingTop, final int paddingBottom, final int darkColor) {
    this.drawModBackground(true);
    this.drawHelper.drawRect(
            0.0D, paddingTop, this.getWidth(), this.getHeight() - paddingBottom, darkColor);
  }

  protected void drawModBackgroundWithDarkCenter(
          final float paddingTop, final float paddingBottom, final int darkColor) {
    this.drawModBackground(true);
    this.drawHelper.drawRect(
            0.0D, paddingTop, this.getWidth(), this.getHeight() - paddingBottom, darkColor);
  }

  protected void drawModBackground() {
    this.drawModBackground(false);
  }

  /**
   * The z shift of -5 is wrapped in push and pop, so it affects only the background texture and
   * not anything drawn after it.
   */
  protected void drawModBackground(final boolean translateZ) {
    if (translateZ) {
      this.glUtil.pushMatrix();
      this.glUtil.translate(0.0F, 0.0F, -5.0F);
    }

    this.drawHelper.bindTexture(this.background);
    // Stretches the bound texture over the cached width and height from the origin.
    this.drawHelper.drawTexturedRect(0.0D, 0.0D, this.getWidth(), this.getHeight());

    if (translateZ) {
      this.glUtil.popMatrix();
    }
  }

  /**
   * Size is read first, so initGui sees the current dimensions; box elements are initialised after
   * initGui has added them, one tick runs before the first frame, and an open overlay is set up
   * again against the new size.
   */
  @Override
  public void initGui0() {
    this.width = this.retrieveWidth();
    this.height = this.retrieveHeight();
    this.widgets.clear();
    // Clearing keeps repeated inits, such as after a resize, from adding the same elements twice.
    this.boxElements.clear();
    this.initGui();

    for (BoxElement boxElement : this.boxElements) {
      boxElement.initial();
    }

    this.tick();

    if (this.currentOverlay != null) {
      this.currentOverlay.initOverlay0(this);
    }

    this.initializedGui0 = true;
  }

  @Override
  public void drawScreen0(final int mouseX, final int mouseY, final float partialTicks) {
    if (!this.initializedGui0) {
      return;
    }

    // The popup controller is fetched on the first frame; mouseClicked0 checks popups only once it
    // is non-null.
    if (!this.configureMousePos) {
      if (this.customPopUpController == null) {
        this.customPopUpController =
                LanbeVel.getInjector().getInstance(CustomPopUpController.class);
      }

      this.customPopUpController.setMouseXPosition(mouseX);
      this.customPopUpController.setMouseYPosition(mouseY);
    }

    this.currentMouseX = mouseX;
    this.currentMouseY = mouseY;
    // While an overlay is open, the underlying gui gets an off-screen mouse position
    this.drawScreen(
            this.currentOverlay != null ? Integer.MIN_VALUE : mouseX,
            this.currentOverlay != null ? Integer.MIN_VALUE : mouseY,
            partialTicks);
    // For each held button this replays a drag from the press position on every frame, so a drag
    // is reported once per frame and not once per motion event.
    this.mouseButtons
            .values()
            .forEach(
                    button -> {
                      if (!button.isDragging()) {
                        return;
                      }

                      this.mouseDragged0(
                              mouseX,
                              mouseY,
                              button.getMouseButton(),
                              button.getStartMouseX(),
                              button.getStartMouseY());
                    });

    // Box elements always get the real mouse position, even while an overlay is open.
    for (BoxElement boxElement : this.boxElements) {
      boxElement.draw(mouseX, mouseY);
    }

    this.preDrawScreen(
            this.currentOverlay != null ? Integer.MIN_VALUE : mouseX,
            this.currentOverlay != null ? Integer.MIN_VALUE : mouseY,
            partialTicks);

    // Order per frame: drawScreen, drags, box elements, preDrawScreen, widgets, postDrawScreen,
    // then the overlay on top.
    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.draw(
              this.currentOverlay != null ? Integer.MIN_VALUE : mouseX,
              this.currentOverlay != null ? Integer.MIN_VALUE : mouseY,
              partialTicks);
    }

    this.postDrawScreen(
            this.currentOverlay != null ? Integer.MIN_VALUE : mouseX,
            this.currentOverlay != null ? Integer.MIN_VALUE : mouseY,
            partialTicks);

    // The overlay is drawn last and gets the real coordinates; with blur on, a full-screen
    // rectangle of a fixed color is drawn under it first.
    if (this.currentOverlay != null) {
      if (this.currentOverlay.isBlurBackground()) {
        drawHelper.drawRect(0.0D, 0.0D, getWidth(), getHeight(), -1879048192);
      }
      this.currentOverlay.drawScreen0(mouseX, mouseY, partialTicks);
    }
  }

  public void preDrawScreen(int mouseX, int mouseY, float partialTicks) {
  }

  /**
   * The overlay always ticks; the gui's own widgets and tick() run only when there is no overlay
   * or the allow flag is set.
   */
  @Override
  public void tick0() {
    if (this.currentOverlay != null) {
      this.currentOverlay.tick0();

      if (!allowGuiTickingWhenOpenedOverlay) {
        return;
      }
    }

    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.tickWidget();
    }

    this.tick();
  }

  /**
   * The overlay is closed first, then each widget, then the subclass hook.
   */
  @Override
  public void guiClosed0() {
    if (this.currentOverlay != null) {
      this.currentOverlay.onClose0();
    }

    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.guiClosedWidget();
    }

    this.guiClosed();
  }

  @Override
  public void handleMouseInput0() {
    this.handleMouseInput();
  }

  /**
   * A click is dropped entirely when a popup is selected and the controller's last mouse position,
   * not the click position, lies inside the popup bounds.
   */
  @Override
  public void mouseClicked0(final int mouseX, final int mouseY, final int mouseButton) {
    if (customPopUpController != null && this.customPopUpService.selectedPopUp() != null) {
      if (drawHelper.isInBounds(this.customPopUpController.getCuboid(),
              this.customPopUpController.getMouseXPosition(),
              this.customPopUpController.getMouseYPosition())) {
        return;
      }
    }

    // Drag state is stored before the overlay check, so a press at (100, 50) makes each later
    // frame call mouseDragged0 with start (100, 50) until release, overlay or not.
    final MouseButtonData mouseButtonData = this.getMouseButton(mouseButton);
    mouseButtonData.setDragging(true);
    mouseButtonData.setStartMouseX(mouseX);
    mouseButtonData.setStartMouseY(mouseY);

    if (this.currentOverlay != null) {
      this.currentOverlay.mouseClicked0(mouseX, mouseY, mouseButton);
      return;
    }

    // Box elements, then widgets through IWidget.handleMouseClick, then the subclass hook see the
    // click.
    for (BoxElement boxElement : this.boxElements) {
      boxElement.mouseClicked(mouseX, mouseY, mouseButton);
    }

    IWidget.handleMouseClick(this.widgets, mouseX, mouseY, mouseButton);
    this.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  public void mouseReleased0(final int mouseX, final int mouseY, final int mouseButton) {
    // Dragging is cleared before the overlay check, so a drag begun on the gui still ends if an
    // overlay opened in the meantime.
    this.getMouseButton(mouseButton).setDragging(false);

    if (this.currentOverlay != null) {
      this.currentOverlay.mouseReleased0(mouseX, mouseY, mouseButton);
      return;
    }

    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.mouseReleasedWidget(mouseX, mouseY, mouseButton);
    }

    this.mouseReleased(mouseX, mouseY, mouseButton);
  }

  @Override
  public void mouseDragged0(
          final int mouseX,
          final int mouseY,
          final int mouseButton,
          final int startMouseX,
          final int startMouseY) {
    if (this.currentOverlay != null) {
      this.currentOverlay.mouseDragged0(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
      return;
    }

    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.mouseDraggedWidget(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
    }

    this.mouseDragged(mouseX, mouseY, mouseButton, startMouseX, startMouseY);
  }

  @Override
  public void mouseScrolled0(final double mouseDeltaY) {
    if (this.currentOverlay != null) {
      this.currentOverlay.mouseScrolled0(this.currentMouseX, this.currentMouseY, mouseDeltaY);
      return;
    }

    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.mouseScrolled(this.currentMouseX, this.currentMouseY, mouseDeltaY);
    }

    this.mouseScrolled(this.currentMouseX, this.currentMouseY, mouseDeltaY);
  }

  /**
   * Final, so subclasses react through keyTyped; widgets see the key before Tab moves focus among
   * the text fields.
   */
  @Override
  public final void keyTyped0(final char typedChar, final int keyCode) {
    if (this.currentOverlay != null) {
      this.currentOverlay.keyTyped0(typedChar, keyCode);
      return;
    }

    final List<IWidget> widgets = new ArrayList<>(this.widgets);

    for (IWidget widget : widgets) {
      widget.keyTypedWidget(typedChar, keyCode);
    }

    if (keyCode == KeyCode.KEY_TAB.getValue()) {
      GuiTabs.handleTab(widgets);
    }

    this.keyTyped(typedChar, keyCode);
  }

  @Override
  public void keyPressedNew0(final int key, final int scanCode, final int modifiers) {
    if (this.currentOverlay != null) {
      this.currentOverlay.keyPressedNew0(key, scanCode, modifiers);
      return;
    }

    for (IWidget widget : new ArrayList<>(this.widgets)) {
      widget.keyPressedNewWidget(key, scanCode, modifiers);
    }

    // Tab focus moves only after every widget has handled the key.
    if (key == KeyCode.KEY_TAB.getValue()) {
      GuiTabs.handleTab(this.widgets);
    }

    this.keyPressedNew(key, scanCode, modifiers);
  }

  /**
   * Returns true when escape was acted on: an open overlay takes it and the gui stays, otherwise
   * the last screen or null is displayed; false only when the subclass turns switching off.
   */
  @Override
  public boolean onEscape() {
    if (this.currentOverlay != null) {
      this.currentOverlay.onEscape();
      return true;
    }

    if (this.lastScreen != null && this.shouldSwitchToLastScreenOnEscape()) {
      this.guiFactory.displayGui(this.lastScreen);
      return true;
    }

    if (this.lastScreen == null && this.shouldSwitchToLastScreenOnEscape()) {
      this.guiFactory.displayGui(null);
      return true;
    }

    return false;
  }

  protected boolean shouldSwitchToLastScreenOnEscape() {
    return true;
  }

  /**
   * The new overlay is set up before it becomes current; passing null closes overlay routing and
   * keeps the old one in lastOverlay.
   */
  public void setCurrentOverlay(GuiOverlay currentOverlay) {
    if (currentOverlay != null) {
      currentOverlay.initOverlay0(this);
    }

    if (this.currentOverlay != null) {
      this.lastOverlay = this.currentOverlay;
    }

    this.currentOverlay = currentOverlay;
  }

  /**
   * Reads the live size from the handle, unlike getWidth, which returns the value cached at init.
   */
  public int retrieveWidth() {
    return this.handle.getWidth();
  }

  public int retrieveHeight() {
    return this.handle.getHeight();
  }

  /**
   * Null is ignored; initial() runs right after the widget joins the list.
   */
  public void addWidget(IWidget widget) {
    if (widget == null) {
      return;
    }

    this.widgets.add(widget);
    widget.initial();
  }

  public void removeWidget(IWidget widget) {
    this.widgets.remove(widget);
  }

  /**
   * initial() is not called here; initGui0 calls it for box elements present after initGui
   * returns.
   */
  public void addBoxElement(BoxElement boxElement) {
    this.boxElements.add(boxElement);
  }

  /**
   * Builds a slash-delimited namespace rooted at the textures base path, then descends into
   * subPath.
   */
  public Namespace texturesNamespace(String subPath) {
    return DelimitedNamespace.createWithSlashDelimiter(BASE_MYSTERY_TEXTURE_PATH).subPath(subPath);
  }

  protected void drawString(String text, int x, int y, int color) {
    this.drawHelper.drawString(text, x, y, color);
  }

  protected void drawCenteredString(String text, int x, int y, int color) {
    drawHelper.drawCenteredString(text, x, y, color);
  }

  protected void drawModalRectWithCustomSizedTexture(
          int x,
          int y,
          float u,
          float v,
          int width,
          int height,
          float textureWidth,
          float textureHeight) {
    drawHelper.drawModalRectWithCustomSizedTexture(
            x, y, u, v, width, height, textureWidth, textureHeight);
  }

  protected void drawRect(double left, double top, double right, double bottom, int color) {
    this.drawHelper.drawRect(left, top, right, bottom, color);
  }

  protected void drawGradientRect(
          double left,
          double top,
          double right,
          double bottom,
          int startColor,
          int endColor,
          boolean vertical) {
    this.drawHelper.drawGradientRect(
            left, top, right, bottom, startColor, endColor, vertical);
  }

  /**
   * The button number passed to computeIfAbsent becomes the constructor argument of the new entry.
   */
  private MouseButtonData getMouseButton(final int mouseButton) {
    return this.mouseButtons.computeIfAbsent(mouseButton, MouseButtonData::new);
  }

  public IGuiHandle getHandle() {
    return handle;
  }

  public Object getLastScreen() {
    return lastScreen;
  }

  public void setLastScreen(Object lastScreen) {
    this.lastScreen = lastScreen;
  }

  public GuiOverlay getLastOverlay() {
    return lastOverlay;
  }

  public void setLastOverlay(GuiOverlay lastOverlay) {
    this.lastOverlay = lastOverlay;
  }

  /**
   * Returns the live list, so changes made by callers affect dispatch.
   */
  public List<IWidget> getWidgets() {
    return widgets;
  }

  public List<BoxElement> getBoxElements() {
    return boxElements;
  }

  public void setConfigureMousePos(boolean configureMousePos) {
    this.configureMousePos = configureMousePos;
  }

  public GuiOverlay getCurrentOverlay() {
    return currentOverlay;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setAllowGuiTickingWhenOpenedOverlay(boolean allowGuiTickingWhenOpenedOverlay) {
    this.allowGuiTickingWhenOpenedOverlay = allowGuiTickingWhenOpenedOverlay;
  }

  /**
   * Drag record for one button: the press position, and whether it is still held.
   */
  private static class MouseButtonData {

    private final int mouseButton;
    private boolean dragging;
    private int startMouseX;
    private int startMouseY;

    public MouseButtonData(int mouseButton) {
      this.mouseButton = mouseButton;
    }

    public int getMouseButton() {
      return mouseButton;
    }

    public boolean isDragging() {
      return dragging;
    }

    public int getStartMouseX() {
      return startMouseX;
    }

    public int getStartMouseY() {
      return startMouseY;
    }

    public void setDragging(boolean dragging) {
      this.dragging = dragging;
    }

    public void setStartMouseX(int startMouseX) {
      this.startMouseX = startMouseX;
    }

    public void setStartMouseY(int startMouseY) {
      this.startMouseY = startMouseY;
    }
  }

  /**
   * Read when the class is initialised, so the LanbeVel instance must exist before Gui is first
   * loaded.
   */
  private static final ListenerChannel LISTENER_CHANNEL =
          LanbeVel.getInstance().getListenerChannel();
  private static final String BASE_MYSTERY_TEXTURE_PATH = "textures";
}
