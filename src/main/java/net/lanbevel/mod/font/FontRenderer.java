/*
 * Draws text from a prerendered glyph atlas. The constructor builds a file name from the font's
 * name and size, reads a JSON file of per-character rectangles into characterData and fontHeight,
 * and points texture at the matching PNG. drawString binds the atlas, scales the matrix by SCALE
 * and draws one textured quad per character. Width measurement divides atlas pixel widths by four
 * to match that scale. The centered and scaled variants only wrap drawString in extra matrix
 * transforms or shift its coordinates.
 */
package net.lanbevel.mod.font;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Font;
import java.io.InputStreamReader;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;

public final class FontRenderer {

  /**
   * Applied to the GL matrix in drawString; getCharWidth divides by 4 to give widths in the same
   * units.
   */
  private static final float SCALE = 0.25F;

  /**
   * The atlas is 2048 pixels square, and 2048 / 500 in integer division is 4, which cancels SCALE
   * for the draw coordinates.
   */
  private static final int TEXTURE_BOUNDS = 2048;
  /**
   * Only character codes 0 to 255 have glyph data.
   */
  private static final int CHARACTER_COUNT = 256;

  private final Font font;
  private float fontHeight;

  /**
   * Filled by loadTextureData, with index equal to the character code; slots past the JSON entry
   * count stay null.
   */
  private final CharacterData[] characterData = new CharacterData[CHARACTER_COUNT];

  private final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final Gson gson = LanbeVel.getInjector().getInstance(Gson.class);
  private final ResourceLocation texture;
  /**
   * When true, drawString moves text up by 3 caller units.
   */
  private boolean enableYOffset = true;

  public static FontRenderer create(Font font) {
    return new FontRenderer(font);
  }

  private FontRenderer(Font font) {
    this.font = font;
    // getFileName must produce names that match the atlas and JSON files on the classpath.
    texture =
        new ResourceLocation("lanbevel:customfonts/textures/" + getFileName() + ".png");
    // Runs after font is assigned because the JSON path is derived from it.
    loadTextureData();
  }

  public void loadTexture() {
    // The bind is queued as a main-thread task rather than done in this call.
    LanbeVel.getInstance().getMinecraft().scheduleMainThreadTask(() -> drawHelper.bindTexture(texture));
  }

  public String trimStringToWidth(String text, int width) {
    return trimStringToWidth(text, width, false, 1.0f);
  }

  public String trimStringToWidth(String text, int width, boolean reverse) {
    return trimStringToWidth(text, width, reverse, 1.0f);
  }

  public String trimStringToWidth(String text, int width, float scale) {
    return trimStringToWidth(text, width, false, scale);
  }

  /**
   * Walks forward from the first character or backward from the last, adding each width, and
   * returns the run that fits in width, in original order. A character whose scaled width is
   * negative marks a format prefix; the next character is then read as a code: l or L turns bold
   * on, r or R turns it off.
   */
  public String trimStringToWidth(String text, int width, boolean reverse, float scale) {
    StringBuilder stringbuilder = new StringBuilder();
    int currentWidth = 0;
    int start = reverse ? text.length() - 1 : 0;
    int step = reverse ? -1 : 1;
    boolean formatCodeFollows = false;
    boolean bold = false;

    for (int index = start;
        index >= 0 && index < text.length() && currentWidth < width;
        index += step) {
      char character = text.charAt(index);
      float charWidth = this.getCharWidth(character) * scale;

      if (formatCodeFollows) {
        formatCodeFollows = false;

        if (character != 'l' && character != 'L') {
          if (character == 'r' || character == 'R') {
            bold = false;
          }
        } else {
          bold = true;
        }
      } else if (charWidth < 0.0F) {
        formatCodeFollows = true;
      } else {
        // The int cast drops the fraction each time, so a 2.75 wide character adds 2.
        currentWidth = (int) (currentWidth + charWidth);

        if (bold) {
          // Bold text counts one extra unit per character.
          ++currentWidth;
        }
      }

      // The character that crosses the limit is not kept. Example: width 10, current 8, next
      // character 3 gives 11, so the loop stops before appending it.
      if (currentWidth > width) {
        break;
      }

      if (reverse) {
        // Prepending while walking backward keeps the suffix in reading order.
        stringbuilder.insert(0, character);
      } else {
        stringbuilder.append(character);
      }
    }

    return stringbuilder.toString();
  }

  private String trimStringNewline(String text) {
    // Strips every trailing newline; null is returned as null.
    while (text != null && text.endsWith("\n")) {
      text = text.substring(0, text.length() - 1);
    }

    return text;
  }

  private String getFileName() {
    String name = font.getName() + "-" + font.getSize();
    // Example: a font named "Open Sans" at size 36 gives "open_sans-36".
    name = name.toLowerCase().replaceAll("\\s+", "_");

    return name;
  }

  /** Used for scaling */
  public void drawScaledString(String text, float x, float y, int color, float scale) {
    // Translating to (x, y), scaling, and translating back scales around (x, y), so that point
    // stays fixed on screen.
    glUtil.pushMatrix();
    glUtil.translate(x, y, 0);
    glUtil.scale(scale, scale, 0);
    glUtil.translate(-x, -y, 0);
    drawStringWithoutShadow(text, x, y, color);
    glUtil.popMatrix();
  }

  /** Used for scaling */
  public void drawScaledStringWithShadow(String text, float x, float y, int color, float scale) {
    glUtil.pushMatrix();
    glUtil.translate(x, y, 0);
    glUtil.scale(scale, scale, 0);
    glUtil.translate(-x, -y, 0);
    drawStringWithShadow(text, x, y, color);
    glUtil.popMatrix();
  }

  /** Used for scaling */
  public void drawCenteredScaledString(String text, float x, float y, int color, float scale) {
    // Halves the unscaled width and height, then multiplies by scale, so the scaled text is
    // centered on (x, y).
    float w = getStringWidth(text) / 2.0F;
    float h = fontHeight / 2.0F;
    drawScaledString(text, x - (w * scale), y - (h * scale), color, scale);
  }

  public void drawCenteredScaledStringNew(String text, float x, float y, int color, float scale) {
    float w = getStringWidth(text, scale);
    float h = getFontHeight(scale);
    // The width is already scaled, so half of it centers horizontally, while the vertical offset
    // is a quarter of the scaled height. Example: fontHeight 40 and scale 0.5 give h 20 and an
    // offset of 5.
    drawScaledString(text, x - (w * 0.5f), y - (h * SCALE), color, scale);
  }

  public void drawVerticallyCenteredScaledString(String text, float x, float y, int color, float scale) {
    float h = getFontHeight(scale);
    // Same vertical offset as above, with x left as the left edge.
    drawScaledString(text, x, y - (h * SCALE), color, scale);
  }

  /** Draws a centered string */
  public void drawCenteredString(String text, float x, float y, int color) {
    float w = getStringWidth(text) / 2.0F;
    float h = fontHeight / 2.0F;
    drawStringWithoutShadow(text, (x - w), (y - h), color);
  }

  public int drawStringWithShadow(String text, float x, float y, int color) {
    return drawStringWithOptionalShadow(text, x, y, color, true);
  }

  public int drawStringWithOptionalShadow(
      String text, float x, float y, int color, boolean shadow) {
    if (shadow) {
      // The shadow is drawn first, one unit right and down, in the color darkened three times by
      // Color.darker, and the real text is drawn over it.
      glUtil.translate(1.0F, 1.0F, 0.0F);
      drawString(
          text, x, y, new Color(color).darker().darker().darker().getRGB());
      glUtil.translate(-1.0F, -1.0F, 0.0F);
    }

    drawString(text, x, y, color);

    // The end x comes from drawHelper's string width, not from this font's getStringWidth.
    return (int) (x + drawHelper.getStringWidth(text));
  }

  public void drawStringWithoutShadow(String text, float x, float y, int color) {
    drawString(text, x, y, color);
  }

  public float getStringWidth(String text) {
    if (text == null) {
      return 0;
    }

    float width = 0;
    int length = text.length();

    for (int i = 0; i < length; i++) {
      char character = text.charAt(i);

      // Characters above 255 add nothing here, while getCharWidth falls back to character 0 for
      // them.
      if (character < CHARACTER_COUNT) {
        width += getCharWidth(character);
      }
    }

    return width;
  }

  public float getFontHeight(float scale) {
    return fontHeight * scale;
  }

  public float getFontHeight() {
    return fontHeight;
  }

  public void drawString(String text, float x, float y, int color) {
    if (text == null) {
      return;
    }

    int length = text.length();

    // Multiplying by 4 before the 0.25 matrix scale keeps the text origin at the caller's
    // coordinates, while glyph sizes stay in atlas pixels shrunk by four.
    x *= TEXTURE_BOUNDS / 500;
    // The 3-unit shift is applied before scaling, so it is in caller units.
    y = y - (enableYOffset ? 3 : 0);
    y *= TEXTURE_BOUNDS / 500;

    glUtil.pushMatrix();
    glUtil.scale(SCALE, SCALE, 0);

    drawHelper.bindTexture(texture);
    for (int i = 0; i < length; i++) {
      char character = text.charAt(i);

      // Characters without glyph data are skipped and do not advance x.
      if (character >= characterData.length) {
        continue;
      }

      CharacterData currentCharacterData = characterData[character];

      drawHelper.drawModalRectWithCustomSizedTexture(
          x,
          y,
          currentCharacterData.getX(),
          currentCharacterData.getY(),
          currentCharacterData.getWidth(),
          currentCharacterData.getHeight(),
          TEXTURE_BOUNDS,
          TEXTURE_BOUNDS,
          color);
      // Advances by the glyph width plus one atlas pixel, the same +1 that getCharWidth counts.
      x += characterData[character].getWidth() + 1.0f;
    }

    glUtil.popMatrix();
    glUtil.color(-1);
    glUtil.bind(0);
  }

  private static boolean isFormatColor(char colorChar) {
    // True for the hex digits 0 to 9, a to f and A to F.
    return colorChar >= '0' && colorChar <= '9'
        || colorChar >= 'a' && colorChar <= 'f'
        || colorChar >= 'A' && colorChar <= 'F';
  }

  private void loadTextureData() {
    // Each entry of characters is an "x,y,width,height" string for one character code, read from
    // the JSON named by getFileName.
    FontTextureData fontTextureData =
        gson.fromJson(
            new InputStreamReader(
                FontRenderer.class.getResourceAsStream(
                    "/assets/lanbevel/customfonts/data/" + getFileName() + ".json")),
            FontTextureData.class);

    this.fontHeight = fontTextureData.getFontHeight();
    // At most 256 entries are read, and entry i becomes the glyph of character code i.
    for (int i = 0;
        i < fontTextureData.getCharacters().size() && i <= characterData.length - 1;
        i++) {
      String characterData = fontTextureData.getCharacters().get(i);
      // Example: "12,40,18,30" gives an atlas rectangle at x 12, y 40 that is 18 wide and 30 high.
      String[] split = characterData.split(",");
      float x = Float.parseFloat(split[0]);
      float y = Float.parseFloat(split[1]);
      float width = Float.parseFloat(split[2]);
      float height = Float.parseFloat(split[3]);
      this.characterData[i] = new CharacterData(x, y, width, height);
    }
  }

  public float getStringWidth(String text, float scale) {
    return getStringWidth(text) * scale;
  }

  private static boolean isFormatSpecial(char formatChar) {
    // True for the style codes k to o in either case and for the reset code r.
    return formatChar >= 'k' && formatChar <= 'o'
        || formatChar >= 'K' && formatChar <= 'O'
        || formatChar == 'r'
        || formatChar == 'R';
  }

  /**
   * Returns the formatting still in effect at the end of text. Each color code replaces what was
   * collected and each style code is appended. Example: "§lA§cB§nC" gives "§l", then "§c", then
   * "§c§n". A § as the last character is ignored.
   */
  public static String getFormatFromString(String text) {
    String format = "";
    int index = -1;
    int length = text.length();

    while ((index = text.indexOf(167, index + 1)) != -1) {
      if (index < length - 1) {
        char formatChar = text.charAt(index + 1);

        if (isFormatColor(formatChar)) {
          format = "\u00a7" + formatChar;
        } else if (isFormatSpecial(formatChar)) {
          format = format + "\u00a7" + formatChar;
        }
      }
    }

    return format;
  }

  private float getCharWidth(char c) {
    // Example: a glyph 19 pixels wide gives (19 + 1) / 4 = 5; codes above 255 use the width of
    // character 0.
    if (c < CHARACTER_COUNT) return (characterData[c].getWidth() + 1.0f) / 4.0f;
    return (characterData[0].getWidth() + 1.0f) / 4.0f;
  }

  public void setEnableYOffset(boolean enableYOffset) {
    this.enableYOffset = enableYOffset;
  }
}
