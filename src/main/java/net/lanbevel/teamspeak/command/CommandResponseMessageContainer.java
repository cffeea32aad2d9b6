/*
 * Collects the messages that belong to one command's response. Its predicate decides which
 * incoming lines are added, and its list is synchronized so they can be added and read from
 * different threads.
 */
package net.lanbevel.teamspeak.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.lanbevel.teamspeak.message.IncomingMessage;

public class CommandResponseMessageContainer {

  private final List<IncomingMessage> messages;
  private final Predicate<String> messagePredicate;

  public CommandResponseMessageContainer(Predicate<String> messagePredicate) {
    this.messages = Collections.synchronizedList(new ArrayList<>());
    this.messagePredicate = messagePredicate;
  }

  public List<IncomingMessage> getMessages() {
    return messages;
  }

  public Predicate<String> getMessagePredicate() {
    return messagePredicate;
  }
}
