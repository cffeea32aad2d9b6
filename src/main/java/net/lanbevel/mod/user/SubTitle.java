/*
 * Immutable text plus a scale factor. The text is kept both as given and with '&' colour codes
 * converted by ModColor for display.
 */
package net.lanbevel.mod.user;

import net.lanbevel.api.color.ModColor;

public class SubTitle {

  private final String plain;
  private final String text;
  private final float scale;

  public SubTitle(String text, float scale) {
    this.plain = text;
    this.text = ModColor.translateAlternateColorCodes('&', text);
    this.scale = scale;
  }

  public String getPlain() {
    return plain;
  }

  public String getText() {
    return text;
  }

  public float getScale() {
    return scale;
  }
}
