/*
 * Contract for one rendered chat line: creation counter and identifiers, a settable message
 * filter, hover lookup by mouse x, and its height and top position above a given bottom y.
 */
package net.lanbevel.mod.chat.rendering.line;

import net.lanbevel.mod.chat.filter.MessageFilter;
import net.lanbevel.mod.chat.rendering.ChatComponent;
import net.lanbevel.mod.chat.rendering.ChatEntity;
import net.lanbevel.mod.chat.rendering.ChatGui;

public interface ChatLine extends ChatEntity {

  int getUpdateCounterCreated();

  int getChatLineID();

  double getMessageIdentifier();

  MessageFilter getMessageFilter();

  void setMessageFilter(MessageFilter messageFilter);

  Object getHoveredComponent(ChatGui chatGui, float mouseX);

  int getHeight();

  float getYPosition(float bottomY);

  ChatComponent getChatComponent();
}
