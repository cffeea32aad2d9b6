/*
 * Item states are sent on the wire by ordinal, so constant order is part of the protocol.
 */
package net.lanbevel.protocol.item;

public enum ItemState {
  INACTIVE,
  ACTIVE;
}
