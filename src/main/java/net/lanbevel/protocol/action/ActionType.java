/*
 * Kinds of action; each is sent by its constant name, so renaming a constant changes what goes on
 * the wire.
 */
package net.lanbevel.protocol.action;

public enum ActionType {
  EMOTE,
  UPDATE_COSMETICS,
  STICKER
}
