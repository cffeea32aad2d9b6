/*
 * Gson fills this from a font's JSON: the font height and one "x,y,width,height" string per
 * character code, and the empty constructor gives it a no-argument constructor.
 */
package net.lanbevel.mod.font;

import java.util.List;

public class FontTextureData {

  private float fontHeight;
  private List<String> characters;

  public float getFontHeight() {
    return fontHeight;
  }

  public List<String> getCharacters() {
    return characters;
  }

  public FontTextureData(float fontHeight, List<String> characters) {
    this.fontHeight = fontHeight;
    this.characters = characters;
  }

  public FontTextureData() {}
}
