/*
 * Response to a sent command, parsed like any incoming message. It reads the error id from the
 * "id" parameter and the text from the "msg" parameter. It also holds the container of other
 * messages gathered for that command.
 */
package net.lanbevel.teamspeak.command;

import java.util.List;

import net.lanbevel.teamspeak.message.IncomingMessage;

public class CommandResponse extends IncomingMessage {

  private final int errorId;
  private final String errorMessage;

  private final CommandResponseMessageContainer commandResponseMessageContainer;

  public CommandResponse(String message, CommandResponseMessageContainer commandResponseMessageContainer) {
    super(message);
    int errorId;
    try {
      // A missing "id" gives 1337, and a value that is not a number gives 1338. This keeps errorId
      // final and set on every path.
      errorId = getMessageParameters().getInt("id", 1337);
    } catch (NumberFormatException e) {
      errorId = 1338;
    }
    this.errorId = errorId;
    this.errorMessage = getMessageParameters().getString("msg", "No error message found");
    this.commandResponseMessageContainer = commandResponseMessageContainer;
  }

  public List<IncomingMessage> getResponseMessages() {
    return this.commandResponseMessageContainer.getMessages();
  }

  public int getErrorId() {
    return errorId;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public CommandResponseMessageContainer getCommandResponseMessageContainer() {
    return commandResponseMessageContainer;
  }
}
