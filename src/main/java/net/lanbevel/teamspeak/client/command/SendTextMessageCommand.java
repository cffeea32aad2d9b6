/*
 * Builds the sendtextmessage command through two static factories: one for a direct message to a
 * single client, and one for channel or server chat whose target mode comes from ChatTargetMode.
 */
package net.lanbevel.teamspeak.client.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;
import net.lanbevel.teamspeak.interaction.ChatTargetMode;

public class SendTextMessageCommand extends Command {

  /**
   * The channel or server form sends only the mode's id and the message, with no target parameter.
   */
  private SendTextMessageCommand(ChatTargetMode chatTargetMode, String message) {
    super("sendtextmessage",
        ValueParameter.of("targetmode", chatTargetMode.getId()),
        ValueParameter.of("msg", message)
    );
  }

  /**
   * A direct message always uses targetmode 1 and adds the target client id before the message.
   */
  private SendTextMessageCommand(int targetClient, String message) {
    super("sendtextmessage",
        ValueParameter.of("targetmode", 1),
        ValueParameter.of("target", targetClient),
        ValueParameter.of("msg", message)
    );
  }

  public static SendTextMessageCommand toClient(int targetClientId, String message) {
    return new SendTextMessageCommand(targetClientId, message);
  }

  public static SendTextMessageCommand toChannelOrServer(ChatTargetMode targetMode, String message) {
    return new SendTextMessageCommand(targetMode, message);
  }
}
