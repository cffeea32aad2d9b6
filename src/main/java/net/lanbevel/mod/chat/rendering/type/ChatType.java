/*
 * Links each chat slot to its Chat class. createChat asks the global injector for an instance of
 * that class, and getChatTypeByChat maps a class back to its constant.
 */
package net.lanbevel.mod.chat.rendering.type;

import lombok.Getter;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.Chat;

@Getter
public enum ChatType {

  MAIN(MainChat.class),
  SECOND(SecondChat.class);

  private final Class<? extends Chat> chatClass;

  public Chat createChat() {
    return LanbeVel.getInjector().getInstance(chatClass);
  }

  /**
   * Matches by exact class equality, so a subclass of a listed class does not match; returns null
   * when no constant fits.
   */
  public static ChatType getChatTypeByChat(Class<? extends Chat> chatClass) {
    for (ChatType chatType : values()) {
      if (chatType.getChatClass().equals(chatClass)) return chatType;
    }

    return null;
  }

  ChatType(Class<? extends Chat> chatClass) {
    this.chatClass = chatClass;
  }
}
