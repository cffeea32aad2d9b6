/*
 * Holds background, border and hover colors as "#RRGGBB" strings and packs them into ARGB ints for
 * drawing. The single-argument of reuses one color for background and border, and both shorter
 * overloads default the hover color to #C9C9C9.
 */
package net.lanbevel.mod.cases.cart;

import java.awt.Color;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CaseCartColor {

  private String backgroundColor;
  private String borderColor;
  private String hoverColor;

  private static final int DEFAULT_RADIX = 16;

  private static final String DEFAULT_HOVER_COLOR = "#C9C9C9";

  public int rawColor(String color){
    // A java.awt.Color built from three components is opaque, so this returns 0xFFRRGGBB; null or
    // empty input yields opaque gray.
    return convertHexToRgb(color).getRGB();
  }

  public int colorWithAlpha(String color, int alpha) {
    if (color == null) {
      // Null or empty input returns 0xC9C9C9, whose alpha byte is zero whatever alpha was passed;
      // otherwise alpha is shifted into the top byte, e.g. "#ac84d9" with 255 gives 0xFFAC84D9.
      return 0xC9C9C9;
    }
    if (color.isEmpty()) {
      return 0xC9C9C9;
    }
    // Combine alpha and rgb into one int
    return (alpha << 24) + (convertHexToRgb(color).getRed() << 16) + (convertHexToRgb(color).getGreen() << 8) + convertHexToRgb(color).getBlue();
  }

  private Color convertHexToRgb(String color){
    if (color == null) {
      return Color.GRAY;
    }
    if (color.isEmpty()) {
      return Color.GRAY;
    }

    // Reads characters 1 to 6 as three hex pairs after a leading character, e.g. "#ac84d9" gives
    // (172, 132, 217); text past index 6 is ignored, and shorter or non-hex input throws.
    return new Color(
        Integer.valueOf(color.substring(1, 3), DEFAULT_RADIX),
        Integer.valueOf(color.substring(3, 5), DEFAULT_RADIX),
        Integer.valueOf(color.substring(5, 7), DEFAULT_RADIX)
    );
  }

  public static CaseCartColor of(String backgroundColor, String borderColor, String hoverColor) {
    return new CaseCartColor(backgroundColor, borderColor, hoverColor);
  }

  public static CaseCartColor of(String backgroundColor, String borderColor) {
    return of(backgroundColor, borderColor, DEFAULT_HOVER_COLOR);
  }

  public static CaseCartColor of(String color) {
    return of(color, color);
  }

  public boolean isSingleColor() {
    // Compared case-insensitively, so "#FFAB40" matches "#ffab40"; a null backgroundColor throws.
    return backgroundColor.equalsIgnoreCase(borderColor);
  }

}
