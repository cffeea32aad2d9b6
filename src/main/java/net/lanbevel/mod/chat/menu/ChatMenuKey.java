package net.lanbevel.mod.chat.menu;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

/**
 * Key of a chat menu button in the menu's button cache: options with the same text share one
 * button.
 */
@EqualsAndHashCode
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public final class ChatMenuKey {
  private final String text;

  public static ChatMenuKey of(String text) {
    return new ChatMenuKey(text);
  }
}
