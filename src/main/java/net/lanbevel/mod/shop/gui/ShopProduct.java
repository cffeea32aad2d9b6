/*
 * Each shop entry reacts to clicks, given the shop GUI and mouse button.
 */
package net.lanbevel.mod.shop.gui;

public interface ShopProduct {
  void onClick(GuiIngameShop guiIngameShop, int mouseButton);
}
