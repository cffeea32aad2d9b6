/*
 * On any click, opens the shop through the inherited openShopGui with "Bundles" and reports the
 * click handled.
 */
package net.lanbevel.mod.cases.news.internal;

import com.google.inject.Singleton;

import net.lanbevel.mod.cases.news.NewsAction;

@Singleton
public class SquidGameNewsAction implements NewsAction {
  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    openShopGui("Bundles");
    return true;
  }
}
