/*
 * Each constant names a TrueType file on the classpath and a point size. Its constructor loads the
 * font while the enum initializes, derives that size and builds the FontRenderer, which also reads
 * the glyph JSON. If loading fails, a message is printed and the renderer stays null. So
 * renderer() can return null, and _renderer() wraps the result in an Optional.
 */
package net.lanbevel.mod.font;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

public enum Fonts {

  FRANKLIN_GOTHIC_22("FranklinGothic.ttf", 22.0f),
  FRANKLIN_GOTHIC_30("FranklinGothic.ttf", 30.0f),
  FRANKLIN_GOTHIC_36("FranklinGothic.ttf", 36.0f),
  FRANKLIN_GOTHIC_40("FranklinGothic.ttf", 40.0f),
  FRANKLIN_GOTHIC_50("FranklinGothic.ttf", 50.0f),
  FRANKLIN_GOTHIC_54("FranklinGothic.ttf", 54.0f),
  FRANKLIN_GOTHIC_64("FranklinGothic.ttf", 64.0f),
  ARIAL_ROUNDED("ArialRounded.ttf", 36.0f),
  OPEN_SANS("OpenSans-Regular.ttf", 36.0f),
  ;

  private final String name;
  private final float size;
  /**
   * Stays null when the font file could not be read or parsed.
   */
  private FontRenderer fontRenderer;

  Fonts(String name, float size) {
    this.name = name;
    this.size = size;
    loadFont();
  }

  private void loadFont() {
    InputStream inputStream =
        Fonts.class.getClassLoader().getResourceAsStream("assets/lanbevel/customfonts/" + name);

    try {
      // deriveFont with a float sets the point size, for example 22 for FRANKLIN_GOTHIC_22.
      Font font = Font.createFont(Font.TRUETYPE_FONT, inputStream).deriveFont(size);
      fontRenderer = FontRenderer.create(font);
    } catch (FontFormatException | IOException e) {
      System.err.println("Could not load font: " + name);
    }
  }

  public FontRenderer renderer() {
    return fontRenderer;
  }

  public Optional<FontRenderer> _renderer() {
    return Optional.ofNullable(fontRenderer);
  }
}
