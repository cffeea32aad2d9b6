/*
 * A chat entry whose category can be changed and that has a line ID.
 */
package net.lanbevel.mod.chat.rendering;

import net.lanbevel.mod.chat.category.ChatCategory;

public interface ChatEntity {
  ChatCategory getChatCategory();

  void setChatCategory(ChatCategory chatCategory);

  int getChatLineID();
}
