/*
 * Builds the row of tab widgets across the top of a mod gui: an optional back button, a menu
 * button, then one icon button for each MenuTab that is visible in the current state. A MenuTabs
 * is made through Builder, which records the back-button action and the gui hosting the bar;
 * addWidgets then hands each widget it creates to a consumer supplied by the caller. Sizes and
 * gaps scale by getCurrentScaleRatio, which compares the largest scale factor the display fits,
 * capped at 3, with Minecraft's current one. Every dependency comes from the LanbeVel injector,
 * including the static minecraft field, so the injector must be ready before this class is loaded.
 */
package net.lanbevel.api.gui;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.button.BackButton;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.helper.IHelper;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.multiplayer.MultiplayerGui;
import net.lanbevel.mod.profile.internal.conversation.elements.ConversationControlWidget;
import net.lanbevel.mod.serverwert.server.GuiServerEnvironmentDetection;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.TeamspeakQueryStatus;

public class MenuTabs {

  /**
   * Static, so it is resolved once when the class initialises; the static scale helpers depend on
   * it.
   */
  private static final IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);

  private final MessageRepository messageRepository = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private final IWidgetFactory widgetFactory = LanbeVel.getInjector().getInstance(IWidgetFactory.class);
  private final IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
  private final GuiServerEnvironmentDetection detection = LanbeVel.getInjector().getInstance(GuiServerEnvironmentDetection.class);
  private final TeamspeakQueryConnection TEAMSPEAK_QUERY_CONNECTION = LanbeVel.getInjector().getInstance(TeamspeakQueryConnection.class);

  /**
   * Null means no back button is added.
   */
  private final java.util.function.Consumer<Void> backButtonConsumer;
  private final boolean showBackButtonIngame;

  /**
   * The gui hosting the bar; a tab whose guiClass equals this gui's class is marked selected, and
   * null selects the menu button instead.
   */
  private final Gui gui;


  /**
   * Lays out left-bound widgets from x = 5 scaled, moving right, and right-bound tabs from
   * rightBoundOffset, moving left. For example, at ratio 1 with guiWidth 400 and onlineButtonWidth
   * 60, rightBoundOffset is 330 and the first right-bound tab spans 310 to 330.
   */
  public void addWidgets(int guiWidth, int onlineButtonWidth, java.util.function.Consumer<IWidget> widgetConsumer) {
    float scaleRatio = MenuTabs.getCurrentScaleRatio();

    float y = 5 * scaleRatio;
    float x = 5 * scaleRatio;
    // right-bound tabs are placed leftwards, starting left of the online field
    float rightBoundOffset = guiWidth - 5 * scaleRatio - onlineButtonWidth - 5 * scaleRatio;

    float buttonHeight = 20 * scaleRatio;

    // The back button is added only when an action is set and either showBackButtonIngame is true
    // or no world is loaded.
    if (backButtonConsumer != null && (showBackButtonIngame || !minecraft.isIngame())) {
      widgetConsumer.accept(new BackButton(x, y, buttonHeight, (clickedBack) -> {
        backButtonConsumer.accept(null);
      }));
      x += buttonHeight + 5;
    }

    // Both the label key and the icon switch on isIngame, so the same button reads as the menu
    // ingame and as multiplayer outside a world.
    String menuButtonName = messageRepository.find(
        minecraft.isIngame() ? "menu-tab-menu" : "menu-tab-multiplayer"
    );

    float menuButtonSize = buttonHeight;

    ConversationControlWidget menuButton = ConversationControlWidget.create(
        menuButtonName,
        Cuboid.builder()
            .left(x)
            .top(y)
            .width(buttonHeight)
            .height(buttonHeight)
            .build(),
        ResourceLocation.ofDefaultNamespace(
            minecraft.isIngame() ? "textures/menu-tab/menu.png" : "textures/menu-tab/multiplayer.png"
        ),
        () -> {
          // Checked at click time rather than at layout time, so the action follows the state when
          // the button is pressed.
          if (minecraft.isIngame()) {
            guiFactory.displayIngameMenu();
          } else {
            guiFactory.displayGui(MultiplayerGui.class, null);
          }
        }
    );
    // Selected only when the bar is not hosted by a gui.
    menuButton.setSelected(
        gui == null
    );

    widgetConsumer.accept(menuButton);

    x += menuButtonSize + 5  * MenuTabs.getCurrentScaleRatio();

    // Visibility is decided per tab from its display type first, then by the Teamspeak check
    // below; EVERYWHERE matches no case and keeps display true.
    for (MenuTab menuTab : MenuTab.values()) {
      boolean display = true;
      switch (menuTab.getMenuTabDisplayType()) {
        case ONLY_INGAME:
          if (!minecraft.isIngame()) {
            display = false;
          }
          break;
        case ONLY_MULTIPLAYER:
          if (minecraft.isIngame()) {
            display = false;
          }
          break;
      }
      if(menuTab.equals(MenuTab.TEAMSPEAK) && !TEAMSPEAK_QUERY_CONNECTION.getQueryStatus().equals(TeamspeakQueryStatus.AUTHENTICATED)) {
        display = false;
      }

      if (!display) continue;

      String name = menuTab.getName();
      // Nameless tabs get their key from a resolver instance taken from the injector; a resolved
      // "menu-tab-unknown" skips the tab without advancing either position.
      if (name == null) {
        CustomTabNameResolver nameResolver = LanbeVel.getInjector().getInstance(menuTab.getNameResolverClass());
        name = nameResolver.resolve();
      }

      if (name.equalsIgnoreCase("menu-tab-unknown")) continue;

      String tabName = this.messageRepository.find(name);
      float buttonWidth = buttonHeight;
      // A right-bound button ends at rightBoundOffset, so each new one sits left of the one before
      // it.
      float currentStartX = menuTab.isRightBound() ? (rightBoundOffset - buttonWidth) : x;

      Cuboid buttonBounds = Cuboid.builder()
          .left(currentStartX).top(y)
          .width(buttonWidth).height(buttonHeight)
          .build();

      ConversationControlWidget widget = ConversationControlWidget.create(
          tabName,
          buttonBounds,
          ResourceLocation.ofDefaultNamespace("textures/menu-tab/" + menuTab.getResourceLocation()),
          () -> {
            // The multiplayer tab is opened through IHelper, and any other tab with a gui class is
            // opened through the factory.
            if (menuTab.getGuiClass() != null) {
              if (menuTab.getGuiClass().equals(MultiplayerGui.class)) {
                LanbeVel.getInjector().getInstance(IHelper.class).displayMultiplayerMenu();
              } else {
                guiFactory.displayGui(menuTab.getGuiClass(), null);
              }
            }
            if (menuTab.getOnGuiOpen() != null) {
              menuTab.getOnGuiOpen().accept((Gui) guiFactory.getCurrentModGui());
            }
          }
      );

      // A custom handler overrides the class comparison, and the tab is selected when the handler
      // returns false.
      if (menuTab.getCustomActiveHandler() != null) {
        widget.setSelected(!menuTab.getCustomActiveHandler().get());
      } else {
        widget.setSelected(this.gui != null && this.gui.getClass().equals(menuTab.getGuiClass()));
      }

      widgetConsumer.accept(widget);

      // Only the edge the tab belongs to moves on, by the button width plus a scaled 5-pixel gap.
      if (menuTab.isRightBound()) {
        rightBoundOffset -= buttonWidth + 5 * MenuTabs.getCurrentScaleRatio();
      } else {
        x += buttonWidth + 5 * MenuTabs.getCurrentScaleRatio();
      }
    }
  }

  /**
   * Height of the tab bar, a standard 30 scaled by the current ratio and truncated to an int.
   */
  public static int getHeight() {
    return MenuTabs.getHeight(30);
  }

  public static int getHeight(int standardHeight) {
    return (int) (standardHeight * MenuTabs.getCurrentScaleRatio());
  }

  public static float getCurrentScaleRatio() {
    // Best factor divided by Minecraft's current scale factor: a best factor of 3 with a current
    // factor of 1 gives 3, and equal factors give 1.
    return (float) (MenuTabs.getBestScaleFactor() / minecraft.getScaledResolution().getScaleFactor());
  }

  public static float getScaleRatio(ScaleHelper scaleHelper) {
    // Capped at 1, so with a given ScaleHelper the widgets can shrink but never grow past standard
    // size.
    return Math.min(1f, MenuTabs.getBestScaleFactor() / scaleHelper.getScaleFactor());
  }

  /**
   * Finds the largest factor, at most 3, where the display divided by that factor is still at
   * least 320 by 240. For example, 1920x1080 gives 3, since 640x360 still fits; with unicode fonts
   * an odd factor above 1 is lowered to the next even one, so that case becomes 2.
   */
  private static int getBestScaleFactor() {
    int width = minecraft.getDisplayWidth();
    int height = minecraft.getDisplayHeight();
    int factor = 1;
    boolean isUnicode = minecraft.isUsingUnicode();

    // The loop body is empty because the condition does all the work, raising factor while the
    // next factor still fits; i = 3 is the cap.
    for(int i = 3; factor < i && width / (factor + 1) >= 320 && height / (factor + 1) >= 240; ++factor) {
    }

    if(isUnicode && factor % 2 != 0 && factor != 1) {
      --factor;
    }
    return factor;
  }

  public static Builder builder() {
    return new Builder();
  }

  public MenuTabs(Consumer<Void> backButtonConsumer, boolean showBackButtonIngame, Gui gui) {
    this.backButtonConsumer = backButtonConsumer;
    this.showBackButtonIngame = showBackButtonIngame;
    this.gui = gui;
  }

  public static class Builder {
    private Consumer<Void> backButtonConsumer;
    private boolean showBackButtonIngame;
    private Gui gui;

    public Builder inGui(Gui gui) {
      this.gui = gui;
      return this;
    }

    public Builder addMainMenuBackButton() {
      // Preset back action that calls displayGui with a null class and a null argument; it is
      // hidden ingame.
      return this.addBackButton((theVoid) -> LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(null, null), false);
    }

    /**
     * Calling this again replaces the earlier back action and ingame flag.
     */
    public Builder addBackButton(Consumer<Void> consumer, boolean showBackButtonIngame) {
      this.backButtonConsumer = consumer;
      this.showBackButtonIngame = showBackButtonIngame;

      return this;
    }

    public MenuTabs build() {
      return new MenuTabs(backButtonConsumer, showBackButtonIngame, this.gui);
    }
  }

}
