package net.lanbevel.api.gui.elements.text;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.LanbeVel;

/**
 * A text area for longer texts: the text wraps at the field's width, Enter starts a new line,
 * and the lines scroll so the cursor stays in view. The text itself is kept in the backend.
 */
public class BigTextField implements IWidget {

  private static final int KEY_ENTER = 257;
  private static final int KEY_BACKSPACE = 259;
  private static final int KEY_DELETE = 261;
  private static final int KEY_RIGHT = 262;
  private static final int KEY_LEFT = 263;
  private static final int PADDING = 4;
  private static final int LINE_HEIGHT = 10;

  private float x;
  private float y;
  private final int width;
  private final int height;
  @Getter
  private final Backend backend;
  private boolean focused;
  private int cursorCounter;

  public BigTextField(int x, int y, int width, int height, int maxLength) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.backend = new Backend(maxLength);
  }

  /**
   * Draws the title above the field, like the text fields do.
   */
  public void setCustomTitleText(String title, IDrawHelper drawHelper, float textScale) {
    drawHelper.drawScaledString(title, this.x, this.y - 2 - 10 * textScale, -1, textScale, false,
        false);
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    drawHelper.drawRect(this.x - 1, this.y - 1, this.x + this.width + 1, this.y + this.height + 1,
        this.focused ? 0xFFFFFFFF : 0xFFA0A0A0);
    drawHelper.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF000000);

    List<int[]> lines = wrap(drawHelper);
    int cursorLine = 0;
    for (int i = 0; i < lines.size(); i++) {
      if (lines.get(i)[0] <= this.backend.cursor) cursorLine = i;
    }
    int visibleLines = Math.max(1, (this.height - 2 * PADDING) / LINE_HEIGHT);
    int firstLine = Math.max(0, cursorLine - visibleLines + 1);
    String text = this.backend.toJoinedString();
    for (int i = firstLine; i < Math.min(lines.size(), firstLine + visibleLines); i++) {
      int[] line = lines.get(i);
      float lineY = this.y + PADDING + (i - firstLine) * LINE_HEIGHT;
      drawHelper.drawString(text.substring(line[0], line[1]), this.x + PADDING, lineY, 0xFFE0E0E0);
      if (i == cursorLine && this.focused && this.cursorCounter / 6 % 2 == 0) {
        float cursorX = this.x + PADDING
            + drawHelper.getStringWidth(text.substring(line[0], this.backend.cursor));
        drawHelper.drawRect(cursorX, lineY - 1, cursorX + 1, lineY + 9, 0xFFD0D0D0);
      }
    }
  }

  /**
   * The text's lines as [start, end) indexes: broken at new lines and where the next character
   * would pass the inner width.
   */
  private List<int[]> wrap(IDrawHelper drawHelper) {
    String text = this.backend.toJoinedString();
    int innerWidth = this.width - 2 * PADDING;
    List<int[]> lines = new ArrayList<>();
    int start = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\n') {
        lines.add(new int[]{start, i});
        start = i + 1;
      } else if (i > start && drawHelper.getStringWidth(text.substring(start, i + 1)) > innerWidth) {
        lines.add(new int[]{start, i});
        start = i;
      }
    }
    lines.add(new int[]{start, text.length()});
    return lines;
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    this.focused = mouseX >= this.x && mouseX < this.x + this.width
        && mouseY >= this.y && mouseY < this.y + this.height;
    return this.focused;
  }

  @Override
  public void tickWidget() {
    this.cursorCounter++;
  }

  @Override
  public boolean keyTypedWidget(char typedChar, int keyCode) {
    if (!this.focused || typedChar < ' ' || typedChar == 127 || typedChar == '§') return false;
    this.backend.insert(String.valueOf(typedChar));
    return true;
  }

  @Override
  public boolean keyPressedNewWidget(int key, int scanCode, int modifiers) {
    if (!this.focused) return false;
    switch (key) {
      case KEY_ENTER:
        this.backend.insert("\n");
        return true;
      case KEY_BACKSPACE:
        this.backend.delete(-1);
        return true;
      case KEY_DELETE:
        this.backend.delete(1);
        return true;
      case KEY_LEFT:
        this.backend.moveCursor(-1);
        return true;
      case KEY_RIGHT:
        this.backend.moveCursor(1);
        return true;
      default:
        return false;
    }
  }

  @Override
  public float getWidgetWidth() {
    return this.width;
  }

  @Override
  public float getWidgetHeight() {
    return this.height;
  }

  @Override
  public float getWidgetX() {
    return this.x;
  }

  @Override
  public void setWidgetX(float x) {
    this.x = x;
  }

  @Override
  public float getWidgetY() {
    return this.y;
  }

  @Override
  public void setWidgetY(float y) {
    this.y = y;
  }

  /**
   * The text of a BigTextField with its cursor, at most maxLength characters.
   */
  public static class Backend {

    private final int maxLength;
    private final StringBuilder text = new StringBuilder();
    private int cursor;

    Backend(int maxLength) {
      this.maxLength = maxLength;
    }

    /**
     * Inserts at the cursor as much of the input as the maximum length leaves room for; the
     * cursor moves behind it.
     */
    public void insert(String input) {
      int room = this.maxLength - this.text.length();
      String inserted = input.length() > room ? input.substring(0, Math.max(room, 0)) : input;
      this.text.insert(this.cursor, inserted);
      this.cursor += inserted.length();
    }

    /**
     * Deletes the character before (-1) or after (1) the cursor.
     */
    void delete(int direction) {
      int index = direction < 0 ? this.cursor - 1 : this.cursor;
      if (index < 0 || index >= this.text.length()) return;
      this.text.deleteCharAt(index);
      this.cursor = index;
    }

    void moveCursor(int by) {
      this.cursor = Math.max(0, Math.min(this.text.length(), this.cursor + by));
    }

    /**
     * The whole text, its lines joined by new lines.
     */
    public String toJoinedString() {
      return this.text.toString();
    }

    public boolean isEmpty() {
      return this.text.length() == 0;
    }
  }
}
