package net.lanbevel.mod.chat.tabs.impl;

import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;

/**
 * A panel of colour and format codes and special characters. A click picks one; the chat screen
 * then writes it into the input field (a code with its "&amp;" prefix) and sets the picked symbol
 * back to a space.
 */
@ChatTabInfo(resourceName = "symbols", position = 5)
public class SymbolTab extends ChatTab {
  /** Colour codes 0-9 and a-f, then the format codes. */
  private static final String CODES = "0123456789abcdefklmnor";
  private static final String SYMBOLS =
      "\u2764\u2605\u2606\u2714\u2716\u263A\u2639\u266A\u266B\u2600\u2601\u2602\u2603\u2620\u26A1"
          + "\u2618\u279C\u27A4\u00AB\u00BB\u2726\u272A\u2730\u2022\u00B0\u2122\u00A9\u00AE\u2191\u2193"
          + "\u2190\u2192\u221E\u2248\u00BD\u00BC\u00BE\u00D7\u00F7\u2694";
  private static final int COLUMNS = 10;
  private static final int CELL = 10;

  private char typedSymbol = ' ';
  private int boxStartX;
  private int boxTop;

  public SymbolTab() {
    super("chat-tab-symbols", true);
  }

  @Override
  public void draw(int width, int height, int mouseX, int mouseY, int startX, int endX) {
    int rows = rows();
    boxStartX = width - 2 - COLUMNS * CELL - 4;
    int boxEndX = width - 2;
    boxTop = height - 18 - rows * CELL - 4;
    drawTabHeader(boxStartX, boxTop, boxEndX - boxStartX, getTitle());
    drawTabBackground(boxStartX, boxTop, boxEndX, height - 18);

    String all = CODES + SYMBOLS;
    for (int i = 0; i < all.length(); i++) {
      int cellX = boxStartX + 2 + (i % COLUMNS) * CELL;
      int cellY = boxTop + 2 + (i / COLUMNS) * CELL;
      if (drawHelper.isInBounds(cellX, cellY, cellX + CELL, cellY + CELL, mouseX, mouseY)) {
        drawHelper.drawRect(cellX, cellY, cellX + CELL, cellY + CELL, 0x6049FE37);
      }
      char symbol = all.charAt(i);
      // A code is shown in its own colour or format, a character as itself.
      String text = i < CODES.length() ? "\u00A7" + symbol + symbol : String.valueOf(symbol);
      drawHelper.drawCenteredString(text, cellX + CELL / 2, cellY + 1, -1);
    }
  }

  @Override
  public boolean click(int mouseX, int mouseY, int mouseButton) {
    String all = CODES + SYMBOLS;
    for (int i = 0; i < all.length(); i++) {
      int cellX = boxStartX + 2 + (i % COLUMNS) * CELL;
      int cellY = boxTop + 2 + (i / COLUMNS) * CELL;
      if (drawHelper.isInBounds(cellX, cellY, cellX + CELL, cellY + CELL, mouseX, mouseY)) {
        typedSymbol = all.charAt(i);
        return true;
      }
    }
    return false;
  }

  @Override
  public int getBoxStartX() {
    return boxStartX;
  }

  @Override
  public boolean cutPreview() {
    return true;
  }

  private static int rows() {
    return (CODES.length() + SYMBOLS.length() + COLUMNS - 1) / COLUMNS;
  }

  public char getTypedSymbol() {
    return typedSymbol;
  }

  public void setTypedSymbol(char typedSymbol) {
    this.typedSymbol = typedSymbol;
  }
}
