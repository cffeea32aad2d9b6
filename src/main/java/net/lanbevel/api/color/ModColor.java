package net.lanbevel.api.color;

import java.awt.Color;

import lombok.Getter;

/**
 * The game's sixteen chat colours: the code that follows '§' and the colour it shows.
 */
public enum ModColor {
  BLACK('0', 0x000000),
  DARK_BLUE('1', 0x0000AA),
  DARK_GREEN('2', 0x00AA00),
  DARK_AQUA('3', 0x00AAAA),
  DARK_RED('4', 0xAA0000),
  DARK_PURPLE('5', 0xAA00AA),
  GOLD('6', 0xFFAA00),
  GRAY('7', 0xAAAAAA),
  DARK_GRAY('8', 0x555555),
  BLUE('9', 0x5555FF),
  GREEN('a', 0x55FF55),
  AQUA('b', 0x55FFFF),
  RED('c', 0xFF5555),
  LIGHT_PURPLE('d', 0xFF55FF),
  YELLOW('e', 0xFFFF55),
  WHITE('f', 0xFFFFFF);

  public static final char COLOR_CHAR = '§';
  private static final String FORMAT_CODES = "0123456789abcdefklmnor";

  private final char code;
  @Getter
  private final Color color;

  ModColor(char code, int rgb) {
    this.code = code;
    this.color = new Color(rgb);
  }

  /**
   * The colour by the game's name for it, such as "dark_red"; null for any other name.
   */
  public static ModColor getByName(String name) {
    for (ModColor modColor : values()) {
      if (modColor.name().equalsIgnoreCase(name)) {
        return modColor;
      }
    }
    return null;
  }

  /**
   * Turns every alternate colour character followed by a colour or format code (0-9, a-f, k-o, r,
   * in either case) into '§' and the code; other occurrences stay.
   */
  public static String translateAlternateColorCodes(char alternateColorChar, String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      char next = Character.toLowerCase(chars[i + 1]);
      if (chars[i] == alternateColorChar && FORMAT_CODES.indexOf(next) >= 0) {
        chars[i] = COLOR_CHAR;
        chars[i + 1] = next;
      }
    }
    return new String(chars);
  }

  /**
   * The code as it goes into a text, e.g. "§c".
   */
  @Override
  public String toString() {
    return String.valueOf(COLOR_CHAR) + this.code;
  }
}
