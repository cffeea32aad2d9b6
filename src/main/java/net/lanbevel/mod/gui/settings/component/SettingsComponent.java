package net.lanbevel.mod.gui.settings.component;

import com.google.inject.Injector;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.ComponentRenderData;

/**
 * Base class for entries in the settings screen; each one reports its own height for a given
 * position and width, and its parent does the layout.
 */
public abstract class SettingsComponent {

  /**
   * This is the default component margin.
   */
  protected static final int COMPONENT_MARGIN = 2;

  protected final IGLUtil glUtil;
  protected final IDrawHelper drawHelper;
  protected final Mouse mouse;
  /**
   * This starts as empty data instead of null, so the hit tests in parents are safe to run before
   * the first render.
   */
  protected ComponentRenderData lastRenderData = ComponentRenderData.emptyData();

  /**
   * -1 means the component spans all columns in a multi-column layout; values from 0 upward pick a
   * column counted from the right.
   */
  private int settingsRow = -1;
  private boolean displayOnSingleRow = true;
  private int componentMargin = COMPONENT_MARGIN;

  /**
   * Instantiates all required rendering objects.
   */
  public SettingsComponent() {
    // The rendering helpers come from the global injector, so a component can only be created
    // after it exists.
    Injector injector = LanbeVel.getInjector();
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.mouse = injector.getInstance(Mouse.class);
  }

  /**
   * This method is used to handle any rendering.
   *
   * @param renderData the information necessary to render this component
   */
  public final void render0(ComponentRenderData renderData) {
    lastRenderData = renderData;
    glUtil.disableAlpha();
    preRender(renderData);
    render(renderData);
  }

  public abstract void render(ComponentRenderData renderData);

  /**
   * This method is used to handle any rendering setups. It is called just before everything gets
   * rendered
   *
   * @param renderData the information necessary to render this component
   */
  public void preRender(ComponentRenderData renderData) {
  }

  /**
   * This method is used to handle any rendering setups. It is called just after everything gets
   * rendered. This can be used, when you want something to be rendered "ontop" of your component.
   *
   * @param renderData the information necessary to render this component
   */
  public void postRender(ComponentRenderData renderData) {
  }

  /**
   * Gets the height of this component. This number may change due to a component size modification.
   *
   * @param y              the top-most Y of this component
   * @param left           the left-most X point
   * @param right          the right-most X point
   * @param settingsTop    the top of the settings
   * @param settingsBottom the bottom of the settings
   * @return the component height
   */
  public abstract float getHeight(float y, float left, float right, float settingsTop, float settingsBottom);

  /**
   * Called when the mouse is clicked.
   *
   * @param mouseX      the x position of the mouse click
   * @param mouseY      the y position of the mouse click
   * @param mouseButton the type of mouse button being clicked
   * @return true if the active mouse button interacted with this component, otherwise false
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    return false;
  }

  /**
   * Called when the mouse is scrolled.
   *
   * @param mouseX     the x position of the mouse scroll
   * @param mouseY     the y position of the mouse scroll
   * @param mouseDelta the direction of the mouse scroll
   * @return true if this mouse scroll should be cancelled, otherwise false
   */
  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDelta) {
    return false;
  }

  /**
   * Called when a key is typed.
   *
   * @param typedChar the character that was typed
   * @param keyCode   the keycode of the event fired
   * @return true if this event should be cancelled, otherwise false
   */
  public boolean keyTyped(char typedChar, int keyCode) {
    return false;
  }

  /**
   * Called when a key is pressed.
   *
   * @param key       the key that is pressed
   * @param scanCode  the scan code of the key
   * @param modifiers the active modifier keys
   * @return true if this event should be cancelled, otherwise false
   */
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    return false;
  }

  public void tick() {

  }

  /**
   * Gets the title that will be shown as the component's name. By default, this will be an empty
   * string. If this should be used, override this method.
   *
   * @return the title for this component
   */
  public String getTitle() {
    return "";
  }

  /**
   * Retrieves the last render data for this component.
   *
   * @return the last render data
   */
  public ComponentRenderData getLastRenderData() {
    return lastRenderData;
  }

  public int getSettingsRow() {
    return settingsRow;
  }

  public void setSettingsRow(int settingsRow) {
    this.settingsRow = settingsRow;
  }

  public boolean isDisplayOnSingleRow() {
    return displayOnSingleRow;
  }

  public void setDisplayOnSingleRow(boolean displayOnSingleRow) {
    this.displayOnSingleRow = displayOnSingleRow;
  }

  public int getComponentMargin() {
    return componentMargin;
  }

  public void setComponentMargin(int componentMargin) {
    this.componentMargin = componentMargin;
  }
}
