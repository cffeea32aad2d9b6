/*
 * On any click, opens NewInventoryGui through the injector's IGuiFactory, passing null as the
 * second argument, and reports the click handled.
 */
package net.lanbevel.mod.cases.news.internal;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.news.NewsAction;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;

public class OpenInventoryyAction implements NewsAction {
  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    LanbeVel.getInjector()
        .getInstance(IGuiFactory.class)
        .displayGui(NewInventoryGui.class, null);
    return true;
  }
}
