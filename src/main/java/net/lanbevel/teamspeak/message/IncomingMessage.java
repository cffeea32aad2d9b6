/*
 * Wraps a raw message string and parses it once, at construction, into a property map through a
 * per-instance TeamspeakStringUtil. Subclasses read fields from that map in their own
 * constructors.
 */
package net.lanbevel.teamspeak.message;

import net.lanbevel.teamspeak.util.PropertyMap;
import net.lanbevel.teamspeak.util.TeamspeakStringUtil;

public class IncomingMessage {

  private final TeamspeakStringUtil teamspeakStringUtil = new TeamspeakStringUtil();

  private final String message;
  private final PropertyMap messageParameters;

  public IncomingMessage(String message) {
    this.message = message;
    // Parsing happens here, so getMessageParameters returns the stored map without parsing again.
    this.messageParameters = teamspeakStringUtil.parseMessage(message);
  }

  public static IncomingMessage fromString(String string) {
    return new IncomingMessage(string);
  }

  public TeamspeakStringUtil getTeamspeakStringUtil() {
    return teamspeakStringUtil;
  }

  public String getMessage() {
    return message;
  }

  public PropertyMap getMessageParameters() {
    return messageParameters;
  }
}
