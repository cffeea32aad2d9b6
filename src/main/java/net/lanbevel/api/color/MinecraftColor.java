package net.lanbevel.api.color;

import java.awt.Color;

import lombok.RequiredArgsConstructor;

/**
 * The chat colours the modules draw with, as the game shows them.
 */
@RequiredArgsConstructor
public enum MinecraftColor {
  BLACK(ModColor.BLACK),
  GRAY(ModColor.GRAY),
  GOLD(ModColor.GOLD),
  GREEN(ModColor.GREEN),
  RED(ModColor.RED),
  YELLOW(ModColor.YELLOW),
  WHITE(ModColor.WHITE);

  private final ModColor modColor;

  public Color getColor() {
    return this.modColor.getColor();
  }
}
