/*
 * Extends a parsed incoming message with the schandlerid field, read as the server connection id,
 * and a flag supplied by the caller.
 */
package net.lanbevel.teamspeak.message;

public class SelectedServerTabMessage extends IncomingMessage {

  private final int serverConnectionId;

  private final boolean first;

  public SelectedServerTabMessage(String message, boolean first) {
    super(message);
    this.serverConnectionId = getMessageParameters().getInt("schandlerid", -1);
    this.first = first;
  }

  public int getServerConnectionId() {
    return serverConnectionId;
  }

  public boolean isFirst() {
    return first;
  }
}
