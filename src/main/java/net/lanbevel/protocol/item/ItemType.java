/*
 * Packets send these kinds by ordinal, so the order of the constants is fixed by the protocol.
 */
package net.lanbevel.protocol.item;

public enum ItemType {
  UNDEFINED,
  SPRAY,
  COSMETIC,
  CAPE,
  EMOTE,
  STICKER;
}
