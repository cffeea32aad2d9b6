package net.lanbevel.api.event.message;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.event.Event;

/**
 * Posted before the player sends a chat message or command.
 */
@Getter
@Setter
public class MessageSendEvent extends Event {

  /**
   * The chat message about to be sent; handlers may rewrite it.
   */
  private String message;

  /**
   * Set by a handler to keep the message from being sent.
   */
  private boolean cancelled;

  public MessageSendEvent(String message) {
    this.message = message;
  }

}
