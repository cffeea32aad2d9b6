/*
 * Base for one page of settings shown inside a SettingsGui. It takes its helpers from the global
 * injector and wraps its components in a two-row scrollable main component, which the Gui renders
 * and feeds input to. The Gui calls init0 on each initialisation, which removes the widgets the
 * screen added last time before init runs again. addWidget and removeWidget keep the screen's own
 * list and the Gui's widget list in step. The optional hooks for title, layout offsets, bottom
 * buttons and escape do nothing by default.
 */
package net.lanbevel.mod.gui.settings;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.settings.component.ScrollableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.message.MessageRepository;

@Getter
@Setter
public abstract class SettingsScreen {

  protected final IDrawHelper drawHelper;
  protected final IGLUtil glUtil;
  protected final MessageRepository messageRepository;
  protected final IWidgetFactory widgetFactory;
  protected final IGuiFactory guiFactory;
  protected final ScrollableComponent mainComponent;
  /**
   * Widgets this screen added to the Gui, tracked so they can be taken out again on re-init.
   */
  private final List<IWidget> screenWidgets = new ArrayList<>();
  protected SettingsGui gui;
  protected int settingsLeft;
  protected int settingsRight;
  protected int settingsTop;
  protected int settingsBottom;
  /**
   * Predecessor used by back, save and escape in SettingsGui; null means those actions leave the
   * window.
   */
  private SettingsScreen lastScreen;

  public SettingsScreen() {
    Injector injector = LanbeVel.getInjector();
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.messageRepository = injector.getInstance(MessageRepository.class);
    this.widgetFactory = injector.getInstance(IWidgetFactory.class);
    this.guiFactory = injector.getInstance(IGuiFactory.class);

    this.mainComponent =
        new ScrollableComponent() {
          @Override
          public List<SettingsComponent> getChildren() {
            // Calls getComponents every time the children are requested.
            return SettingsScreen.this.getComponents();
          }

          @Override
          public float getHeight(
              float y, float left, float right, float settingsTop, float settingsBottom) {
            // Height runs from the content top down to the bottom bound, so y 90 and bottom 285
            // give 195.
            return settingsBottom - y;
          }
        };
    this.mainComponent.setRows(2);
  }

  public final void removeScreenWidgets(List<IWidget> originalWidgets) {
    originalWidgets.removeAll(screenWidgets);
  }

  public final void init0(SettingsGui gui) {
    this.gui = gui;
    // Removal has to come before the list is cleared; in the reverse order the old widgets would
    // stay in the Gui and appear twice once init adds them again.
    removeScreenWidgets(gui.getWidgets());
    screenWidgets.clear();
    init(gui);
  }

  public abstract void init(SettingsGui gui);

  public abstract List<SettingsComponent> getComponents();

  public void preDrawMainComponent(int mouseX, int mouseY, float partialTicks) {}

  public void drawScreen(int mouseX, int mouseY, float partialTicks) {}

  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {}

  public abstract boolean hasTitle();

  public String getTitle(MessageRepository messageRepository) {
    return "Dummy title";
  }

  public boolean addCustomBottomButtons() {
    return false;
  }

  public boolean fullWidth() {
    return false;
  }

  public int getCustomYOffset() {
    return 0;
  }

  public int getCustomLeftOffset() {
    return 0;
  }

  public int getCustomRightOffset() {
    return 0;
  }

  public int getScrollbarHeightAdjustment() {
    return 0;
  }

  public boolean customEscape() {
    return false;
  }

  public void onEscape() {}

  /**
   * Needs gui to be set by init0 first; a widget that was already added is ignored.
   */
  protected void addWidget(IWidget widget) {
    if (screenWidgets.contains(widget)) {
      return;
    }

    screenWidgets.add(widget);
    gui.getWidgets().add(widget);
  }

  /**
   * Only widgets this screen added can be removed from the Gui through this method.
   */
  protected void removeWidget(IWidget widget) {
    if (!screenWidgets.contains(widget)) {
      return;
    }

    screenWidgets.remove(widget);
    gui.getWidgets().remove(widget);
  }

  public final void keyTyped0(char typedChar, int keyCode) {
    // Tab cycles focus among the main component's big text fields; keyPressedNew below does the
    // same for the other key path.
    if (keyCode == KeyCode.KEY_TAB.getValue()) {
      SettingsGuiTabs.handleTab(mainComponent.getChildren());
    }
  }

  public final void keyPressedNew(int keyCode, int scanCode, int modifiers) {
    if (keyCode == KeyCode.KEY_TAB.getValue()) {
      SettingsGuiTabs.handleTab(mainComponent.getChildren());
    }
  }
}
