/*
 * Checked error for a failed command. It carries either the error id and message from a server
 * response, or a custom message with error code -1.
 */
package net.lanbevel.teamspeak.command;

public class CommandException extends Exception {

  private final int errorCode;
  private final String errorMessage;


  public CommandException(CommandResponse commandResponse) {
    super("Failed executing command - error-code " + commandResponse.getErrorId() + " returned: " + commandResponse.getErrorMessage());
    this.errorCode = commandResponse.getErrorId();
    this.errorMessage = commandResponse.getErrorMessage();
  }

  public CommandException(String customMessage) {
    super(customMessage);
    this.errorCode = -1;
    this.errorMessage = customMessage;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
