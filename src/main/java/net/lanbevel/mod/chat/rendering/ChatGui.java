/*
 * Window-side operations the renderer needs: text wrapping into lines, size, scale and opacity,
 * drawing a line, click and hover lookup, and command suggestions. The default methods decide
 * whether a money transfer message is real. If the plain text matches neither of the first two
 * patterns, the third pattern decides. If either of them matches, legacyMessageValid checks the
 * formatted text instead.
 */
package net.lanbevel.mod.chat.rendering;

import java.util.List;

import net.lanbevel.mod.chat.filter.FakeMoneyFilter;
import net.lanbevel.mod.chat.rendering.line.ChatLine;
import net.lanbevel.mod.chat.rendering.line.DefaultChatLine;
import net.lanbevel.mod.config.ModConfig;

public interface ChatGui {

  Object getDisplayName(String playerName);

  List<ChatLine> splitText(ChatComponent chatComponent, int wrapWidth, int maxTextLength, int yOffset, double scale);

  int getWidthChat();

  void setWidthChat(int width);

  int getHeightChat();

  void setHeightChat(int height);

  float getTheScale();

  boolean isOpenedChat();

  String getFormattedString(ChatComponent chatComponent);

  String getUnformattedString(ChatComponent chatComponent);

  List<ChatComponent> getSubComponents(ChatComponent chatComponent);

  void setSubComponent(Object component, int index, Object value);

  float getChatOpacity();

  float getBackgroundOpacity();

  void renderChatLine(ChatLine line, float x, float y, int color);

  /**
   * Default for implementations that don't support hovering: no component.
   */
  default Object getHoveredComponent(DefaultChatLine defaultChatLine, float mouseX) {
    return null;
  }

  String getClickedUsername(int mouseX, int mouseY, int lineIndex);

  void suggestCommand(ChatComponent chatComponent, String command, String suggestion);

  default boolean transactionMessage(ChatComponent component, ModConfig modConfig)
  {
    String formatted = getUnformattedString(component);
    String oriFormatted = getFormattedString(component);

    return !FakeMoneyFilter.GRIEFER_GAMES_REAL.asPredicate().test(formatted) &&
                                !FakeMoneyFilter.GRIEFER_GAMES_REAL_MOBILE.asPredicate().test(formatted)
          ? FakeMoneyFilter.BAUSUCHT_REAL.asPredicate().test(formatted) : legacyMessageValid(oriFormatted);
  }

  /**
   * Every check must pass: the message starts and ends with the given formatting code, contains
   * the given code and text markers and '$', has no colon, and its third space-separated word does
   * not end with the given code.
   */
  default boolean legacyMessageValid(String message) {
    return message.startsWith("§r") &&
               message.endsWith("§r") &&
               message.contains("§a") &&
               !message.contains(":") &&
               message.contains("hat dir") &&
               message.contains("gegeben") &&
               message.contains("$") &&
               !message.split(" ")[2].endsWith("§f");
  }

  ChatComponent getModChatComponent(int chatLineId, int index);
}
