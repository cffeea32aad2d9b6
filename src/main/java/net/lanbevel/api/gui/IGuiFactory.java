package net.lanbevel.api.gui;

import com.google.inject.Injector;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.cases.CaseOpeningGui;
import net.lanbevel.mod.gui.cases.CaseOverviewGui;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.module.FullscreenModuleEditorGui;
import net.lanbevel.mod.gui.module.ModuleEditorGui;
import net.lanbevel.mod.gui.settings.ModSettingsGui;
import net.lanbevel.mod.partner.dashboard.PartnerDashboardGui;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.ScaleHelper;

public interface IGuiFactory {

  /**
   * Wraps a mod gui so it can be sized and drawn through the platform screen.
   */
  IGuiHandle createGuiHandle(IGui gui);

  /**
   * Displays an instance of {@link GuiScreen gui screen}.
   * @param guiScreen
   */
  void displayGui(Object guiScreen);

  /**
   * Creates a new instance of {@code guiClass} and displays it.
   * @param guiClass
   */
  void displayGui(Class<? extends Gui> guiClass);

  /**
   * Creates a new instance of {@code guiClass} with the constructor parameter {@code argument} and displays it.
   * @param guiClass
   * @param argument
   */
  void displayGui(Class<? extends Gui> guiClass, Object argument);

  void displayGuiWithInjector(Class<? extends Gui> guiClass, Injector injector);

  void displayGuiWithInjector(Class<? extends Gui> guiClass, Object argument, Injector injector);


  /**
   * Displays minecraft connecting gui.
   */
  void displayConnectingGui();

  /**
   * Displays minecraft ingame menu.
   */
  void displayIngameMenu();

  /**
   * Displays minecraft main menu.
   */
  void displayMainMenuGui();

  /**
   * Compares minecraft gui with our enum.
   *
   * @param guiObject which gui we have to compare
   * @param guiType which gui of mc we have to compare with the gui object
   * @return true if gui type matches the guiObject
   */
  boolean isGuiOfType(Object guiObject, MinecraftGuiType guiType);

  /**
   * Returns current scale helper which we use to generate scaled gui positions etc..
   * @return scale helper
   */
  ScaleHelper getCurrentScaleHelper();

  /**
   * Returns whether the given gui class is currently open or not.
   * @param guiClass
   * @return whether gui is open or not
   */
  boolean isGuiOpen(Class<? extends Gui> guiClass);


  /**
   * Returns the current opened mod gui else <value>null</value>.
   * @return current gui or <value>null</value>
   */
  IGui getCurrentModGui();

  /**
   * Returns whether any gui is open or not.
   * @return whether any gui is open or not
   */
  default boolean isAnyGuiOpen() {
    // A screen counts as open if either a mod gui is current or a Minecraft screen is found; the
    // mod gui is checked first.
    return getCurrentModGui() != null || findMinecraftScreen().isPresent();
  }

  /**
   * Defaults to null; implementations may return their ingame menu screen instead.
   */
  default Object guiIngameMenu() {
    return null;
  }

  /**
   * Returns how many frames the gui should have per second.
   */
  default int getGuiFramerate() {
    // Without an open mod gui the rate is 60; a mod gui class can raise or lower it with
    // GuiFramesPerSecond, read from the class itself only, so a subclass does not inherit the
    // parent's annotation.
    IGui currentModGui = getCurrentModGui();
    if(currentModGui == null) return 60;
    if(currentModGui.getClass().isAnnotationPresent(GuiFramesPerSecond.class)) {
      GuiFramesPerSecond guiFramesPerSecond = currentModGui.getClass().getDeclaredAnnotation(GuiFramesPerSecond.class);
      return guiFramesPerSecond.value();
    }
    return 60;
  }

  Optional<IMinecraftScreen> findMinecraftScreen();

  boolean isGuiValidForPressingHotkey();

  default boolean canRenderingDisabled() {
    // On 1.12.2 and older this always returns false, whatever gui is open.
    if(LanbeVel.getInstance().getMinecraftVersion().isOlderOrEquals(MinecraftVersion.MC_1_12_2)) return false;

    List<Class<? extends Gui>> acceptedGuis = Arrays.asList(
            ModuleEditorGui.class,
            ModSettingsGui.class,
            FullscreenModuleEditorGui.class,
            NewInventoryGui.class,
            GuiIngameShop.class,
            CaseOpeningGui.class,
            CaseOverviewGui.class,
            ProfileGui.class,
            PartnerDashboardGui.class


    );

    // True when any one of the listed guis is open; adding a gui here lets it disable rendering.
    return acceptedGuis.stream().anyMatch(this::isGuiOpen);
  }
}
