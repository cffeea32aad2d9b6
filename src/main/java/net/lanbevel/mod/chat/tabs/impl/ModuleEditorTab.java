/*
 * Chat tab, placed first by its position, whose opening only shows the module editor screen
 * through the injected GUI factory and reports true.
 */
package net.lanbevel.mod.chat.tabs.impl;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;
import net.lanbevel.mod.gui.module.ModuleEditorGui;

@ChatTabInfo(resourceName = "ingame-gui", position = 0)
public class ModuleEditorTab extends ChatTab {

  public ModuleEditorTab() {
    super("chat-tab-ingame-gui", true);
  }

  @Override
  public boolean openTab() {
    LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(ModuleEditorGui.class);
    return true;
  }
}
