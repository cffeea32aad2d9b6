/*
 * Base window that hosts one SettingsScreen at a time and forwards layout, drawing and input to
 * it. Subclasses set the four settings bounds and currentScreen before calling initGui. initGui
 * then copies the bounds to the screen, lets the screen add its widgets through init0, and adds
 * the back and save buttons. switchScreen and switchScreen0 replace currentScreen and run
 * initialisation again through initGui0. The lastScreen links between screens form the back path,
 * and escape follows that path before it leaves the window.
 */
package net.lanbevel.mod.gui.settings;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.button.BackButton;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.IChatGui;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.gui.settings.chatcategory.ChatCategoryScreen;
import net.lanbevel.mod.gui.settings.component.base.IconComponent;
import net.lanbevel.mod.gui.settings.overview.SettingsOverviewScreen;

public abstract class SettingsGui extends Gui {

  public static final int PADDING_TOP = 30;
  public static final int PADDING_BOTTOM = 15;
  protected static final IMinecraft MINECRAFT = LanbeVel.getInstance().getMinecraft();

  protected int settingsLeft;

  protected int settingsRight;

  protected int settingsTop;

  protected int settingsBottom;

  @Getter
  @Setter
  protected SettingsScreen currentScreen;

  @Override
  protected void initGui() {
    // A screen with a predecessor gets a back button that switches to it within this window;
    // otherwise back leaves the window for the Gui that opened it.
    if (currentScreen.getLastScreen() != null) {
      SettingsScreen lastScreen = currentScreen.getLastScreen();
      widgets.add(new BackButton(5, 5, 20, clickedBack -> switchScreen(lastScreen)));
    } else {
      widgets.add(
          new BackButton(
              5,
              5,
              20,
              clickedBack -> {
                guiFactory.displayGui(getLastScreen());
                // When leaving a chat category screen in game, this reopens chat with an empty
                // input and keeps the mouse's raw position across the change. It also flags the
                // chat renderer as opened from settings.
                if (currentScreen instanceof ChatCategoryScreen && minecraft.isIngame()) {
                  Mouse mouse = LanbeVel.getInjector().getInstance(Mouse.class);
                  int mouseX = mouse.getRawX();
                  int mouseY = mouse.getRawY();
                  guiFactory.displayGui(null);
                  LanbeVel.getInjector().getInstance(IChatGui.class).openChatGui("");
                  mouse.setPosition(mouseX, mouseY);
                  LanbeVel.getInjector().getInstance(ChatRenderer.class)
                      .setOpenedSettings(true);
                }
              }));
    }

    // The bounds are copied before init0, so the screen's init sees the current layout.
    currentScreen.setSettingsLeft(this.settingsLeft);
    currentScreen.setSettingsRight(this.settingsRight);
    currentScreen.setSettingsTop(this.settingsTop);
    currentScreen.setSettingsBottom(this.settingsBottom);

    currentScreen.init0(this);

    // Unless the screen reports its own bottom buttons, a 220-wide save button is placed 25 pixels
    // above the window bottom.
    if (!currentScreen.addCustomBottomButtons()) {
      float buttonLeft = this.getWidth() / 2.0F - 110.0F;
      float buttonRight = this.getWidth() / 2.0F + 110.0F;

      widgets.add(
          widgetFactory.createModButton(
              buttonLeft,
              this.getHeight() - 25,
              buttonRight - buttonLeft,
              20,
              messageRepository.find("mod-settings-save"),
              saved -> {
                // Save behaves like back, except that a screen whose customEscape returns true
                // stays where it is.
                if (currentScreen == null || currentScreen.getLastScreen() == null) {
                  guiFactory.displayGui(getLastScreen());
                } else {
                  if (currentScreen.customEscape()) {
                    return;
                  }

                  switchScreen(currentScreen.getLastScreen());
                }
              }));
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Content starts 30 below settingsTop, plus another 30 when a title is shown, and is shifted
    // by the screen's offsets; the bottom is pulled up by a further PADDING_BOTTOM. Example: top
    // 30 with a title and no offsets gives y 90, and settingsBottom 300 gives 285.
    ComponentRenderData componentRenderData =
            new ComponentRenderData(
                    settingsLeft + currentScreen.getCustomLeftOffset(),
                    settingsTop
                            + 30
                            + (currentScreen.hasTitle() ? 30 : 0)
                            + currentScreen.getCustomYOffset(),
                    settingsRight + currentScreen.getCustomRightOffset(),
                    mouseX,
                    mouseY,
                    settingsLeft + currentScreen.getCustomLeftOffset(),
                    settingsTop + 30 + (currentScreen.hasTitle() ? 30 : 0) + currentScreen.getCustomYOffset(),
                    settingsRight + currentScreen.getCustomRightOffset(),
                    settingsBottom - PADDING_BOTTOM, this.getWidth(), this.getHeight());
    componentRenderData.setEnabledCustomFont(true);
    // The main component renders before the screen's own drawScreen, so the screen's drawing and
    // the tooltips end up on top.
    currentScreen.preDrawMainComponent(mouseX, mouseY, partialTicks);
    currentScreen.getMainComponent().render0(componentRenderData);

    currentScreen.drawScreen(mouseX, mouseY, partialTicks);
    // The content's bottom edge is passed to the tooltip renderer.
    IconComponent.renderToolTip(mouseX, mouseY, settingsBottom - PADDING_BOTTOM);
    if (currentScreen.hasTitle()) {
      drawHelper.drawCenteredStringWithShadow(
              currentScreen.getTitle(messageRepository),
              this.settingsLeft + (this.settingsRight - this.settingsLeft) / 2f,
              this.getTitleY(),
              -1);
    }
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Input reaches the scrollable main component first and then the screen.
    currentScreen.getMainComponent().mouseClicked(mouseX, mouseY, mouseButton);
    currentScreen.mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    currentScreen.getMainComponent().mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    currentScreen.getMainComponent().keyTyped(typedChar, keyCode);
    // keyTyped0 cycles focus through the big text fields when Tab is pressed.
    currentScreen.keyTyped0(typedChar, keyCode);
  }

  @Override
  protected void keyPressedNew(int key, int scanCode, int modifiers) {
    currentScreen.getMainComponent().keyPressedNew(key, scanCode, modifiers);
    currentScreen.keyPressedNew(key, scanCode, modifiers);
  }

  @Override
  public boolean onEscape() {
    // Escape is offered to the main component through both key paths first, and if either one
    // consumes it nothing else happens.
    if (currentScreen.getMainComponent().keyTyped(' ', KeyCode.KEY_ESCAPE.getValue())
        || currentScreen.getMainComponent().keyPressedNew(KeyCode.KEY_ESCAPE.getValue(), 0, 0)) {
      return true;
    }

    // Fallbacks run in this order: the screen's own escape, the previous screen, the previous Gui,
    // then closing every GUI. Every branch returns true.
    if (currentScreen.customEscape()) {
      currentScreen.onEscape();
      return true;
    }

    if (currentScreen.getLastScreen() != null) {
      switchScreen(currentScreen.getLastScreen());
      return true;
    }

    if (this.getLastScreen() != null) {
      guiFactory.displayGui(this.getLastScreen());
      return true;
    }

    LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(null);
    return true;
  }

  @Override
  protected void tick() {
    currentScreen.getMainComponent().tick();
  }

  @Override
  protected boolean shouldSwitchToLastScreenOnEscape() {
    // Escape is handled entirely by onEscape.
    return false;
  }

  public abstract int getTitleY();

  public void switchScreen(SettingsScreen newScreen) {
    // Records the current screen as the way back, unless the target already has a link or is the
    // overview screen.
    if (newScreen.getLastScreen() == null && !(newScreen instanceof SettingsOverviewScreen)) {
      newScreen.setLastScreen(currentScreen);
    }
    newScreen.setSettingsLeft(this.settingsLeft);
    newScreen.setSettingsRight(this.settingsRight);
    currentScreen = newScreen;
    initGui0();
  }

  /**
   * Like switchScreen, but it clears the back link, so back and save on the new screen leave the
   * window.
   */
  public void switchScreen0(SettingsScreen newScreen) {
    newScreen.setLastScreen(null);
    newScreen.setSettingsLeft(this.settingsLeft);
    newScreen.setSettingsRight(this.settingsRight);
    currentScreen = newScreen;
    initGui0();
  }
}
