/*
 * Draws a vertical list of emote suggestions that grows upward from just above the bottom of the
 * screen. It tracks a selected emote that the mouse or the arrow keys can change. update fills the
 * list, but only while emoticons are enabled, and it selects the first entry. draw stores the
 * callback that is used on submit and records whether any row is hovered. mouseClicked relies on
 * that hover flag, so it reflects the most recent draw. Submitting by click or Enter passes the
 * selected emote to the stored callback.
 */
package net.lanbevel.mod.emoticons;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.KeyCode;

@Singleton
public class EmoticonSuggestionMenu {

  private final IDrawHelper drawHelper;
  private final EmoticonsConfig emoticonsConfig;
  /**
   * Index 0 is drawn at the bottom, and each later entry sits one 15-pixel row higher.
   */
  private final List<BTTVEmote> foundEmotes = new ArrayList<>();
  private BTTVEmote selectedEmote;
  /**
   * Starts as a no-op, so a submit before the first draw does nothing.
   */
  private Consumer<BTTVEmote> submitSuggestionConsumer = emote -> {};
  private int x;
  private int width;
  private int selectionIndex;
  private boolean hoveredAnyEmote;

  public void draw(
      int mouseX,
      int mouseY,
      int screenWidth,
      int screenHeight,
      Consumer<BTTVEmote> submitSuggestionConsumer) {
    this.submitSuggestionConsumer = submitSuggestionConsumer;
    this.hoveredAnyEmote = false;

    // The width fits the longest name plus a 15-pixel icon column and 4 pixels of padding. When
    // the list is empty, the previous width is kept.
    foundEmotes.stream()
        .max(Comparator.comparingInt(emote -> emote.getName().length()))
        .ifPresent(
            emote -> width = drawHelper.getStringWidth(emote.getName()) + (15 + 4));

    int y = screenHeight - 32;

    // The backing rect covers every row. With 3 emotes and a screen height of 240, y is 208, so
    // the rect runs from 179 to 223.
    drawHelper.drawRect(
        x, y - (foundEmotes.size() - 1) * 15 + 1, x + width, y + 15, 0xFF000000); // Main Rect

    for (BTTVEmote emote : foundEmotes) {
      boolean hovered = drawHelper.isInBounds(x, y + 1, x + width, y + 15, mouseX, mouseY);

      // Hovering sets selectedEmote directly and leaves selectionIndex unchanged. The next arrow
      // key therefore moves from the last index chosen by keyboard.
      if (hovered) {
        this.hoveredAnyEmote = true;
        this.selectedEmote = emote;
      }

      if (emote.equals(selectedEmote)) {
        drawHelper.drawBorderRect(x, y + 1, x + width, y + 15, 0xFF000000, 0xFF7CFF98); // Selected
      } else {
        drawHelper.drawRect(x, y + 1, x + width, y + 15, 0xFF000000);
      }

      drawHelper.bindTexture(emote.getTextureLocation());
      drawHelper.drawTexturedRect(x + 2, y + 2, 12, 12);

      drawHelper.drawString(emote.getName(), x + 15 + 2, y + 4, 0xFFFFFFFF);

      y -= 15;
    }
  }

  /**
   * Returns true, consuming the click, whenever a row was hovered during the last draw.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (foundEmotes.size() == 0) return false;

    if (hoveredAnyEmote) {
      if (this.selectedEmote != null) {
        this.submitSuggestionConsumer.accept(selectedEmote);
      }
      return true;
    }

    return false;
  }

  public boolean keyTyped(int keyCode) {
    if (foundEmotes.size() == 0) return false;

    // Up moves to a higher index, which is drawn higher on screen, and wraps around. With 3
    // emotes, index 2 goes to 0.
    if (keyCode == KeyCode.KEY_UP.getValue()) {
      if (selectionIndex == foundEmotes.size() - 1) {
        selectionIndex = 0;
      } else { // New higher index
        selectionIndex++;
      }

      selectedEmote = foundEmotes.get(selectionIndex);

      return true;
    } else if (keyCode == KeyCode.KEY_DOWN.getValue()) {
      if (selectionIndex == 0) {
        selectionIndex = foundEmotes.size() - 1;
      } else { // New lower index
        selectionIndex--;
      }

      selectedEmote = foundEmotes.get(selectionIndex);

      return true;
    } else if (keyCode == KeyCode.KEY_NUMPADENTER.getValue()
        || keyCode == KeyCode.KEY_RETURN.getValue()) {
      if (selectedEmote != null) {
        this.submitSuggestionConsumer.accept(selectedEmote);
      }
      return true;
    }

    // Any key other than the arrows and the two Enter keys is left for the caller to handle.
    return false;
  }

  public void clear() {
    this.foundEmotes.clear();
    this.selectedEmote = null;
    this.selectionIndex = 0;
  }

  /**
   * The list is always cleared first, so a disabled config leaves the menu empty and causes every
   * input method to return false.
   */
  public void update(List<BTTVEmote> emotes) {
    clear();

    if (emoticonsConfig.isEnabled()) {
      foundEmotes.addAll(emotes);

      if (emotes.size() > 0) {
        this.selectedEmote = foundEmotes.get(0);
      }
    }
  }

  @Inject
  public EmoticonSuggestionMenu(IDrawHelper drawHelper, EmoticonsConfig emoticonsConfig) {
    this.drawHelper = drawHelper;
    this.emoticonsConfig = emoticonsConfig;
  }

  public IDrawHelper getDrawHelper() {
    return drawHelper;
  }

  public EmoticonsConfig getEmoticonsConfig() {
    return emoticonsConfig;
  }

  public BTTVEmote getSelectedEmote() {
    return selectedEmote;
  }

  public Consumer<BTTVEmote> getSubmitSuggestionConsumer() {
    return submitSuggestionConsumer;
  }

  public int getX() {
    return x;
  }

  public int getWidth() {
    return width;
  }

  public int getSelectionIndex() {
    return selectionIndex;
  }

  public boolean isHoveredAnyEmote() {
    return hoveredAnyEmote;
  }

  public List<BTTVEmote> getFoundEmotes() {
    return foundEmotes;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
