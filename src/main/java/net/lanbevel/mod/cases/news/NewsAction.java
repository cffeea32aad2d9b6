/*
 * Click behaviour for a news entry: mouseClicked takes position and button and returns a flag, and
 * openShopGui shows the in-game shop on a given category through the injected GUI factory.
 */
package net.lanbevel.mod.cases.news;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.shop.gui.GuiIngameShop;

public interface NewsAction {

    boolean mouseClicked(int x, int y, int btn);

    default void openShopGui(String category) {
        IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
        GuiIngameShop guiIngameShop = GuiIngameShop.redirectToCategory(category);

        guiFactory.displayGui(guiIngameShop);
    }

}
