/*
 * Ordinals serve as wire values in DefaultShopItem, so constant order matters.
 */
package net.lanbevel.caseopening.shop;

public enum DefaultShopItemState {

  CASE,
  BUNDLE,
  GLOBAL_ITEM

}
