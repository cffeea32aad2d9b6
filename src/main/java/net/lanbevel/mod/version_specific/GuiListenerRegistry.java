/*
 * Maps six class_* screen types to listener classes through addDefaultListener, which is inherited
 * from AbstractGuiListenerRegistry. GuiceVersionModule binds a single instance of this registry
 * for IGuiListenerRegistry.
 */
package net.lanbevel.mod.version_specific;

import net.minecraft.class_407;
import net.minecraft.class_419;
import net.minecraft.class_429;
import net.minecraft.class_433;
import net.minecraft.class_442;
import net.minecraft.class_526;
import net.lanbevel.api.gui.AbstractGuiListenerRegistry;
import net.lanbevel.mod.gui.minecraft.GuiListenerConfirmOpenLink;
import net.lanbevel.mod.gui.minecraft.GuiListenerDisconnectedScreen;
import net.lanbevel.mod.gui.minecraft.GuiListenerIngameMenu;
import net.lanbevel.mod.gui.minecraft.GuiListenerMainMenuScreen;
import net.lanbevel.mod.gui.minecraft.GuiListenerOptions;
import net.lanbevel.mod.gui.minecraft.GuiListenerSingleplayer;

public class GuiListenerRegistry extends AbstractGuiListenerRegistry {

  /**
   * Each call pairs one screen class with the listener class for it. Adding a screen means adding
   * another addDefaultListener call here. The pairing only happens when computeListeners runs.
   */
  @Override
  public void computeListeners() {
    addDefaultListener(class_442.class, GuiListenerMainMenuScreen.class);
    addDefaultListener(class_419.class, GuiListenerDisconnectedScreen.class);
    addDefaultListener(class_433.class, GuiListenerIngameMenu.class);
    addDefaultListener(class_429.class, GuiListenerOptions.class);
    addDefaultListener(class_526.class, GuiListenerSingleplayer.class);
    addDefaultListener(class_407.class, GuiListenerConfirmOpenLink.class);
  }
}
