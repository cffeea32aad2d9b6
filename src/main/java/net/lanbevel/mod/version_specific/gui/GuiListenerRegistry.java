/*
 * Maps four screen classes to listener classes, one addDefaultListener call each, when
 * computeListeners runs; how the pairs are stored and used is up to AbstractGuiListenerRegistry.
 */
package net.lanbevel.mod.version_specific.gui;

import net.minecraft.class_419;
import net.minecraft.class_429;
import net.minecraft.class_433;
import net.minecraft.class_442;
import net.lanbevel.api.gui.AbstractGuiListenerRegistry;
import net.lanbevel.mod.gui.minecraft.GuiListenerDisconnectedScreen;
import net.lanbevel.mod.gui.minecraft.GuiListenerIngameMenu;
import net.lanbevel.mod.gui.minecraft.GuiListenerMainMenuScreen;
import net.lanbevel.mod.gui.minecraft.GuiListenerOptions;

public class GuiListenerRegistry extends AbstractGuiListenerRegistry {

  @Override
  public void computeListeners() {
    // Each screen class gets one listener here; a new screen needs another call.
    addDefaultListener(class_442.class, GuiListenerMainMenuScreen.class);
    addDefaultListener(class_419.class, GuiListenerDisconnectedScreen.class);
    addDefaultListener(class_433.class, GuiListenerIngameMenu.class);
    addDefaultListener(class_429.class, GuiListenerOptions.class);
  }
}
