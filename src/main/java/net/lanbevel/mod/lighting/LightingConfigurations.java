package net.lanbevel.mod.lighting;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.cases.CaseOpeningGui;
import net.lanbevel.mod.gui.cases.CaseOverviewGui;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.shop.gui.GuiIngameShop;

public final class LightingConfigurations {

  /** Gui lighting is allowed while one of these guis is open */
  private final static List<Class<? extends Gui>> enabledGuiClasses = Arrays.asList(
      NewInventoryGui.class,
      GuiIngameShop.class,
      CaseOverviewGui.class,
      CaseOpeningGui.class
  );

  /**
   * Resolved once from the injector when the class first loads, so the injector must be ready by
   * then.
   */
  private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector()
      .getInstance(IGuiFactory.class);

  /**
   * Checks if the current gui is valid for lighting or if the user navigated into mystery gui
   * contents.
   *
   * @return is our lighting allowed
   */
  public static boolean isAllowed() {
    // Any open mod gui allows lighting, regardless of the listed classes.
    if(GUI_FACTORY.getCurrentModGui() != null) return true;

    // Otherwise lighting needs one of the listed gui classes to be open; an empty list would
    // always deny it.
    return enabledGuiClasses.stream().anyMatch(GUI_FACTORY::isGuiOpen);
  }

}
