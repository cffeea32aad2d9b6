/*
 * Chat line made of a list of entries, such as text, emotes or textures, laid out left to right.
 * The line's height follows its tallest entry, and hovering maps the mouse x to an entry by adding
 * up the scaled widths of the entries and their spaces.
 */
package net.lanbevel.mod.chat.rendering.line;

import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.category.ChatCategory;
import net.lanbevel.mod.chat.filter.MessageFilter;
import net.lanbevel.mod.chat.rendering.ChatComponent;
import net.lanbevel.mod.chat.rendering.ChatGui;

@Getter
@Setter
public class ImageChatLine implements ChatLine {

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private final List<ImageChatLineEntry> entries;
  private final int updateCounterCreated;
  private final int chatLineID;
  private final double messageIdentifier;

  private MessageFilter messageFilter;
  private ChatCategory chatCategory;
  private int maxHeight;
  private ChatComponent chatComponent;

  public ImageChatLine(List<ImageChatLineEntry> entries, int updateCounterCreated, int chatLineID,
      double messageIdentifier) {
    this.entries = entries;
    this.updateCounterCreated = updateCounterCreated;
    this.chatLineID = chatLineID;
    this.messageIdentifier = messageIdentifier;
    // Starting height before any entry is measured; it then grows to the tallest entry.
    this.maxHeight = 8;
    for (ImageChatLineEntry entry : entries) {
      if (maxHeight < entry.getHeight()) {
        // The cast drops any fraction, and with entries of heights 9 and 17 maxHeight ends at 17.
        maxHeight = (int) entry.getHeight();
      }
    }
  }

  @Override
  public Object getHoveredComponent(ChatGui chatGui, float mouseX) {
    // Entries that do not override getComponent give null, so only entries that carry a component,
    // such as the string entries, can be returned.
    final Object entry = getHoveredEntry(chatGui, mouseX).map(ImageChatLineEntry::getComponent)
        .orElse(null);
    if (entry == null) {
      return null;
    }
    return entry;
  }

  public Optional<ImageChatLineEntry> getHoveredEntry(ChatGui chatGui, float mouseX) {
    float currentX = 0;
    for (ImageChatLineEntry entry : entries) {
      // The space width is counted only after entries that want one. At scale 1, if a space
      // measured 4, an emote would cover up to 21 and a following 20-wide unspaced string up to
      // 41.
      currentX += (entry.getWidth() + (entry.isAppendSpaceAfter() ? DRAW_HELPER.getStringWidth(" ")
          : 0)) *
          chatGui.getTheScale();
      if (currentX > mouseX) {
        return Optional.of(entry);
      }
    }

    // Reached when the list is empty or the mouse lies right of every entry.
    return Optional.empty();
  }

  @Override
  public int  getHeight() {
    // With a tallest entry of 17 this gives 18, and getYPosition places the top 18 above bottomY.
    return maxHeight + 1;
  }

  @Override
  public float getYPosition(float bottomY) {
    return bottomY - getHeight();
  }
}
