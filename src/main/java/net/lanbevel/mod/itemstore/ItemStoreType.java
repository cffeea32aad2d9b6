/*
 * Lists the kinds of item a store entry may hold.
 */
package net.lanbevel.mod.itemstore;

public enum ItemStoreType {
  COSMETIC,
  CLOAK,
  STICKER_PACK,
  EMOTE;
}
