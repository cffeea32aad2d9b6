package net.lanbevel.api.minecraft.entity;

/**
 * The parts of a player's skin that can be shown or hidden, in the game's order (the game's
 * constants are looked up by ordinal).
 */
public enum PlayerModelPart {
  CAPE,
  JACKET,
  LEFT_SLEEVE,
  RIGHT_SLEEVE,
  LEFT_PANTS_LEG,
  RIGHT_PANTS_LEG,
  HAT
}
