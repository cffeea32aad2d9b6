/*
 * Defines the tabs that MenuTabs can show in the top bar of mod guis, each with a label, an icon
 * file, a target gui, where it may appear and which edge it lines up from. MenuTabs walks the
 * constants in declaration order, so their order here sets their order on screen. A tab's label
 * comes from name used as a message key, or, when name is null, from the nameResolverClass
 * instance taken from the injector. Clicking a tab opens guiClass, and the optional onGuiOpen and
 * customActiveHandler hooks change what happens after opening and when the tab counts as selected.
 */
package net.lanbevel.api.gui;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.lanbevel.mod.gui.teamspeak.TeamspeakGui;
import net.lanbevel.mod.multiplayer.MultiplayerGui;

public enum MenuTab {
  /**
   * Shown only while ingame, with label key "menu-tab-multiplayer" and icon
   * textures/menu-tab/multiplayer.png; clicking it goes through IHelper.displayMultiplayerMenu
   * rather than IGuiFactory.displayGui.
   */
  MULTIPLAYER("menu-tab-multiplayer", "multiplayer.png", MultiplayerGui.class, MenuTabDisplayType.ONLY_INGAME, false),
  /**
   * Its display type allows it everywhere, but MenuTabs also hides it until the Teamspeak query
   * connection reports AUTHENTICATED.
   */
  TEAMSPEAK("menu-tab-teamspeak", "teamspeak.png", TeamspeakGui.class, MenuTabDisplayType.EVERYWHERE, false);

  /**
   * These three fields are not final because only some constructors assign them; Java requires a
   * final field to be set in every constructor, so here any constructor that skips them leaves
   * them null.
   */
  private String name;
  private String resourceLocation;
  /**
   * Read only when name is null: MenuTabs gets an instance from the injector, and a resolved key
   * of "menu-tab-unknown" hides the tab.
   */
  private Class<? extends CustomTabNameResolver> nameResolverClass;
  /**
   * When null, clicking opens nothing but onGuiOpen still runs; otherwise this class is also
   * compared with the hosting gui's class to mark the tab selected.
   */
  private final Class<? extends Gui> guiClass;
  private final MenuTabDisplayType menuTabDisplayType;
  /**
   * Right-bound tabs are placed from the right edge leftwards, left of the online button area,
   * instead of following the left-bound tabs.
   */
  private final boolean rightBound;
  /**
   * Called after the click has opened guiClass, with the mod gui that is open at that moment.
   */
  private final Consumer<Gui> onGuiOpen;
  /**
   * When set, replaces the class comparison, and MenuTabs marks the tab selected when this
   * supplier returns false.
   */
  private final Supplier<Boolean> customActiveHandler;

  /**
   * Resolver constructors leave name null, which makes MenuTabs ask the resolver for the label
   * key.
   */
  MenuTab(Class<? extends CustomTabNameResolver> nameResolverClass, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound) {
    this.nameResolverClass = nameResolverClass;

    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = null;
    this.customActiveHandler = null;
  }

  MenuTab(Class<? extends CustomTabNameResolver> nameResolverClass, String resourceLocation, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound) {
    this.nameResolverClass = nameResolverClass;
    this.resourceLocation = resourceLocation;

    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = null;
    this.customActiveHandler = null;
  }

  MenuTab(String name, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound) {
    this.name = name;
    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = null;
    this.customActiveHandler = null;
  }

  MenuTab(String name, String resourceLocation, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound) {
    this.name = name;
    this.resourceLocation = resourceLocation;
    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = null;
    this.customActiveHandler = null;
  }

  /**
   * Hook constructors take a Consumer run after the gui opens, and optionally a Supplier that
   * decides the selected state.
   */
  MenuTab(String name, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound, Consumer<Gui> onGuiOpen) {
    this.name = name;
    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = onGuiOpen;
    this.customActiveHandler = null;
  }

  MenuTab(String name, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound, Consumer<Gui> onGuiOpen, Supplier<Boolean> customActiveHandler) {
    this.name = name;
    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = onGuiOpen;
    this.customActiveHandler = customActiveHandler;
  }




  MenuTab(String name, String resourceLocation, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound, Consumer<Gui> onGuiOpen) {
    this.name = name;
    this.resourceLocation = resourceLocation;
    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = onGuiOpen;
    this.customActiveHandler = null;
  }

  MenuTab(String name, String resourceLocation, Class<? extends Gui> guiClass, MenuTabDisplayType menuTabDisplayType, boolean rightBound, Consumer<Gui> onGuiOpen, Supplier<Boolean> customActiveHandler) {
    this.name = name;
    this.resourceLocation = resourceLocation;
    this.guiClass = guiClass;
    this.menuTabDisplayType = menuTabDisplayType;
    this.rightBound = rightBound;
    this.onGuiOpen = onGuiOpen;
    this.customActiveHandler = customActiveHandler;
  }

  public String getName() {
    return name;
  }

  public String getResourceLocation() {
    return resourceLocation;
  }

  public Class<? extends CustomTabNameResolver> getNameResolverClass() {
    return nameResolverClass;
  }

  public Class<? extends Gui> getGuiClass() {
    return guiClass;
  }

  public MenuTabDisplayType getMenuTabDisplayType() {
    return menuTabDisplayType;
  }

  public boolean isRightBound() {
    return rightBound;
  }

  public Consumer<Gui> getOnGuiOpen() {
    return onGuiOpen;
  }

  public Supplier<Boolean> getCustomActiveHandler() {
    return customActiveHandler;
  }
}
