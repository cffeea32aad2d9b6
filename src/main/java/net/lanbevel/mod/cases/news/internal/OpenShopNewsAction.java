/*
 * On any mouse click, whatever its position or button, displays the in-game shop opened at the
 * "Juwelen" category and returns true to mark the click handled.
 */
package net.lanbevel.mod.cases.news.internal;

import com.google.inject.Singleton;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.news.NewsAction;
import net.lanbevel.mod.shop.gui.GuiIngameShop;

@Singleton
public class OpenShopNewsAction implements NewsAction {
  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    LanbeVel.getInjector()
        .getInstance(IGuiFactory.class)
        .displayGui(GuiIngameShop.redirectToCategory("Juwelen"));
    return true;
  }
}
