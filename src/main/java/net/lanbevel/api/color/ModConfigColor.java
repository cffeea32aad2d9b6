package net.lanbevel.api.color;

import java.awt.Color;

/**
 * A colour as it is kept in a config file: its ARGB value.
 */
public class ModConfigColor {

  private final int argb;

  private ModConfigColor(int argb) {
    this.argb = argb;
  }

  public static ModConfigColor fromColor(Color color) {
    return new ModConfigColor(color.getRGB());
  }

  /**
   * The colour as it was stored.
   */
  public Color original() {
    return new Color(this.argb, true);
  }
}
