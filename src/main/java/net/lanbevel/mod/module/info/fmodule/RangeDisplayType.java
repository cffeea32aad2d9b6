package net.lanbevel.mod.module.info.fmodule;

import net.lanbevel.api.module.text.TextPart;

/**
 * An axis direction the player can be facing, shown as the coordinate that grows or shrinks when
 * walking that way ("X+", "Z-", ...).
 */
public enum RangeDisplayType {
  XPLUS("X+"),
  XMINUS("X-"),
  ZPLUS("Z+"),
  ZMINUS("Z-");

  private final String text;

  RangeDisplayType(String text) {
    this.text = text;
  }

  public TextPart getText(int color) {
    return new TextPart(text, color);
  }
}
