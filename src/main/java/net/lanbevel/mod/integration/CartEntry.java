package net.lanbevel.mod.integration;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An item picked on the introduction's selection page: its registry id and its type
 * ("COSMETIC", "EMOTE", "CAPE", ...).
 */
@Getter
@AllArgsConstructor
public class CartEntry {

  private final int id;
  private final String type;
}
