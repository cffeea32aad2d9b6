/*
 * One received chat message: the update counter at creation (which drives the fade timing), its
 * component and line ID, plus mutable state. The category can be reassigned so category trimming
 * and filtering can use it. The money-check flag records whether it was already checked, and the
 * timestamp defaults to the moment of construction.
 */
package net.lanbevel.mod.chat.rendering;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.mod.chat.category.ChatCategory;

public class ChatMessage implements ChatEntity {

  private final int updateCounterCreated;
  @Getter private final ChatComponent messageComponent;
  @Getter private final int chatLineID;

  @Getter @Setter
  private boolean moneyChecked;
  private ChatCategory chatCategory;
  @Getter @Setter
  private long timestamp = System.currentTimeMillis();

  public ChatMessage(int updateCounterCreated, ChatComponent lineComponent, int chatLineID) {
    this.updateCounterCreated = updateCounterCreated;
    this.messageComponent = lineComponent;
    this.chatLineID = chatLineID;
  }

  public int getUpdateCounterCreated() {
    return updateCounterCreated;
  }

  @Override
  public ChatCategory getChatCategory() {
    return chatCategory;
  }

  @Override
  public void setChatCategory(ChatCategory chatCategory) {
    this.chatCategory = chatCategory;
  }
}
