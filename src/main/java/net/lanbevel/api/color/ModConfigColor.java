package net.lanbevel.api.color;

import java.awt.Color;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A colour as it is kept in a config file: its red, green, blue and alpha parts.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class ModConfigColor {

  private final int red;
  private final int green;
  private final int blue;
  @Getter(AccessLevel.NONE)
  private final int alpha;

  public static ModConfigColor fromColor(Color color) {
    return new ModConfigColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
  }

  /**
   * The colour as it was stored.
   */
  public Color original() {
    return new Color(this.red, this.green, this.blue, this.alpha);
  }
}
