package net.lanbevel.api.gui.elements.text;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.minecraft.IMinecraftTextField;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.clipboard.IClipboardHandler;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;

/**
 * A single-line text field drawn with one of the mod's fonts: text with a cursor and selection,
 * scrolled so the cursor stays in view. Keys arrive as key presses (editing and navigation, with
 * the GLFW key codes) and as typed characters.
 */
public class CustomFontTextFieldBackend implements IMinecraftTextField {

  private static final int KEY_BACKSPACE = 259;
  private static final int KEY_DELETE = 261;
  private static final int KEY_RIGHT = 262;
  private static final int KEY_LEFT = 263;
  private static final int KEY_HOME = 268;
  private static final int KEY_END = 269;
  private static final int KEY_A = 65;
  private static final int KEY_C = 67;
  private static final int KEY_V = 86;
  private static final int KEY_X = 88;
  private static final int MODIFIER_CONTROL = 2;

  protected int xPosition;
  protected int yPosition;
  private final int width;
  private final int height;

  private String text = "";
  private int maxStringLength = 32;
  private int cursorPosition;
  private int selectionEnd;
  private int lineScrollOffset;
  private int cursorCounter;

  private boolean focused;
  private boolean visible = true;
  private boolean enableBackgroundDrawing = true;
  private boolean shadow = true;
  private boolean centerText;
  private boolean centerTextHorizontally;
  private boolean censored;
  private int textColor = 0xE0E0E0;
  /**
   * The field's font; ARIAL_ROUNDED until another is chosen.
   */
  private Fonts font;

  public CustomFontTextFieldBackend(int x, int y, int width, int height) {
    this.xPosition = x;
    this.yPosition = y;
    this.width = width;
    this.height = height;
  }

  public String getText() {
    return this.text;
  }

  /**
   * Replaces the text, cut to the maximum length, and puts the cursor at its end.
   */
  public void setText(String text) {
    this.text = text.length() > this.maxStringLength
        ? text.substring(0, this.maxStringLength) : text;
    setCursorPosition(this.text.length());
  }

  /**
   * Replaces the selection with the text, as far as the maximum length allows.
   */
  private void writeText(String input) {
    int start = Math.min(this.cursorPosition, this.selectionEnd);
    int end = Math.max(this.cursorPosition, this.selectionEnd);
    int room = this.maxStringLength - this.text.length() + (end - start);
    String inserted = input.length() > room ? input.substring(0, Math.max(room, 0)) : input;
    this.text = this.text.substring(0, start) + inserted + this.text.substring(end);
    setCursorPosition(start + inserted.length());
  }

  /**
   * Deletes the selection, or else the characters between the cursor and the cursor moved by
   * count (backwards when negative).
   */
  private void deleteFromCursor(int count) {
    if (this.selectionEnd != this.cursorPosition) {
      writeText("");
      return;
    }
    int other = Math.max(0, Math.min(this.text.length(), this.cursorPosition + count));
    int start = Math.min(this.cursorPosition, other);
    int end = Math.max(this.cursorPosition, other);
    this.text = this.text.substring(0, start) + this.text.substring(end);
    setCursorPosition(start);
  }

  private String getSelectedText() {
    return this.text.substring(Math.min(this.cursorPosition, this.selectionEnd),
        Math.max(this.cursorPosition, this.selectionEnd));
  }

  public int getCursorPosition() {
    return this.cursorPosition;
  }

  /**
   * Moves the cursor, kept inside the text, and clears the selection.
   */
  public void setCursorPosition(int position) {
    this.cursorPosition = Math.max(0, Math.min(this.text.length(), position));
    this.selectionEnd = this.cursorPosition;
    if (this.lineScrollOffset > this.cursorPosition) {
      this.lineScrollOffset = this.cursorPosition;
    }
  }

  private void selectAll() {
    this.cursorPosition = this.text.length();
    this.selectionEnd = 0;
  }

  /**
   * Editing and navigation keys; only while focused. Returns whether the key was used.
   */
  public boolean keyPressed(int key, int scanCode, int modifiers) {
    if (!this.focused) return false;
    boolean control = (modifiers & MODIFIER_CONTROL) != 0;
    if (control && key == KEY_A) {
      selectAll();
    } else if (control && key == KEY_C) {
      clipboard().copy(getSelectedText());
    } else if (control && key == KEY_X) {
      clipboard().copy(getSelectedText());
      writeText("");
    } else if (control && key == KEY_V) {
      writeText(clipboard().getClipboardString());
    } else if (key == KEY_BACKSPACE) {
      deleteFromCursor(-1);
    } else if (key == KEY_DELETE) {
      deleteFromCursor(1);
    } else if (key == KEY_LEFT) {
      setCursorPosition(this.cursorPosition - 1);
    } else if (key == KEY_RIGHT) {
      setCursorPosition(this.cursorPosition + 1);
    } else if (key == KEY_HOME) {
      setCursorPosition(0);
    } else if (key == KEY_END) {
      setCursorPosition(this.text.length());
    } else {
      return false;
    }
    return true;
  }

  /**
   * A typed character goes into the text while focused; control characters and '§' do not.
   */
  public boolean textboxKeyTyped(char typedChar, int keyCode) {
    if (!this.focused || typedChar < ' ' || typedChar == 127 || typedChar == '§') return false;
    writeText(String.valueOf(typedChar));
    return true;
  }

  /**
   * Focuses the field when it is clicked and not otherwise; a left click puts the cursor at the
   * clicked character.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    boolean inBounds = mouseX >= this.xPosition && mouseX < this.xPosition + this.width
        && mouseY >= this.yPosition && mouseY < this.yPosition + this.height;
    setFocused(inBounds);
    if (inBounds && mouseButton == 0) {
      int offset = mouseX - textLeft();
      String visible = renderer().trimStringToWidth(
          displayText().substring(this.lineScrollOffset), getInnerWidth());
      setCursorPosition(
          renderer().trimStringToWidth(visible, offset).length() + this.lineScrollOffset);
    }
    return inBounds;
  }

  public void updateCursorCounter() {
    this.cursorCounter++;
  }

  /**
   * Draws the frame (when enabled), the visible part of the text, the selection and the blinking
   * cursor. The scale is the one the caller draws the field at; the text keeps the font's size.
   */
  public void drawTextBox(float scale) {
    if (!this.visible) return;
    IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    FontRenderer renderer = renderer();
    if (this.enableBackgroundDrawing) {
      drawHelper.drawRect(this.xPosition - 1, this.yPosition - 1, this.xPosition + this.width + 1,
          this.yPosition + this.height + 1, 0xFFA0A0A0);
      drawHelper.drawRect(this.xPosition, this.yPosition, this.xPosition + this.width,
          this.yPosition + this.height, 0xFF000000);
    }

    scrollToCursor(renderer);
    String shown = displayText();
    String visibleText = renderer.trimStringToWidth(shown.substring(this.lineScrollOffset),
        getInnerWidth());
    float textX = textLeft();
    if (this.centerTextHorizontally) {
      textX = this.xPosition + (this.width - renderer.getStringWidth(visibleText)) / 2F;
    }
    // Centred text sits 2 higher, as the field's placeholder does.
    float textY = (this.enableBackgroundDrawing ? this.yPosition + (this.height - 8) / 2F
        : this.yPosition) - (this.centerText ? 2 : 0);
    renderer.drawStringWithOptionalShadow(visibleText, textX, textY, this.textColor, this.shadow);

    int cursorInView = this.cursorPosition - this.lineScrollOffset;
    int selectionInView = Math.max(0, Math.min(visibleText.length(),
        this.selectionEnd - this.lineScrollOffset));
    float cursorX = textX + renderer.getStringWidth(
        visibleText.substring(0, Math.max(0, Math.min(visibleText.length(), cursorInView))));
    if (this.selectionEnd != this.cursorPosition) {
      float selectionX = textX + renderer.getStringWidth(visibleText.substring(0, selectionInView));
      drawHelper.drawRect(Math.min(cursorX, selectionX), textY - 1, Math.max(cursorX, selectionX),
          textY + renderer.getFontHeight() + 1, 0x800000FF);
    }
    boolean blink = this.focused && this.cursorCounter / 6 % 2 == 0;
    if (blink && cursorInView >= 0 && cursorInView <= visibleText.length()) {
      drawHelper.drawRect(cursorX, textY - 1, cursorX + 1, textY + renderer.getFontHeight() + 1,
          0xFFD0D0D0);
    }
  }

  /**
   * Moves the scroll offset so the cursor lies in the visible part.
   */
  private void scrollToCursor(FontRenderer renderer) {
    String shown = displayText();
    if (this.lineScrollOffset > shown.length()) this.lineScrollOffset = shown.length();
    if (this.cursorPosition < this.lineScrollOffset) this.lineScrollOffset = this.cursorPosition;
    while (this.lineScrollOffset < this.cursorPosition && renderer.getStringWidth(
        shown.substring(this.lineScrollOffset, this.cursorPosition)) > getInnerWidth()) {
      this.lineScrollOffset++;
    }
  }

  private String displayText() {
    return this.censored ? "*".repeat(this.text.length()) : this.text;
  }

  private int textLeft() {
    return this.enableBackgroundDrawing ? this.xPosition + 4 : this.xPosition;
  }

  private int getInnerWidth() {
    return this.enableBackgroundDrawing ? this.width - 8 : this.width;
  }

  private FontRenderer renderer() {
    return (this.font == null ? Fonts.ARIAL_ROUNDED : this.font).renderer();
  }

  private static IClipboardHandler clipboard() {
    return LanbeVel.getInjector().getInstance(IClipboardHandler.class);
  }

  public void changeFont(Fonts font) {
    this.font = font;
  }

  public boolean isFocused() {
    return this.focused;
  }

  public void setFocused(boolean focused) {
    if (focused && !this.focused) this.cursorCounter = 0;
    this.focused = focused;
  }

  public boolean getVisible() {
    return this.visible;
  }

  public int getWidth() {
    return this.width;
  }

  public void setEnableBackgroundDrawing(boolean enableBackgroundDrawing) {
    this.enableBackgroundDrawing = enableBackgroundDrawing;
  }

  /**
   * Sets the maximum length; a longer text is cut.
   */
  public void setMaxStringLength(int maxStringLength) {
    this.maxStringLength = maxStringLength;
    if (this.text.length() > maxStringLength) {
      setText(this.text);
    }
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setShadow(boolean shadow) {
    this.shadow = shadow;
  }

  public void setCenterText(boolean centerText) {
    this.centerText = centerText;
  }

  public boolean isCenterText() {
    return this.centerText;
  }

  public void setCenterTextHorizontally(boolean centerTextHorizontally) {
    this.centerTextHorizontally = centerTextHorizontally;
  }

  @Override
  public void setCensoredInternal(boolean censored) {
    this.censored = censored;
  }

  @Override
  public int getMaxStringLengthMod() {
    return this.maxStringLength;
  }

  @Override
  public int getFieldLineScrollOffset() {
    return this.lineScrollOffset;
  }

  @Override
  public String getFieldText() {
    return this.text;
  }
}
