/*
 * Builds the clientmove command that moves one client, by id, into one channel, by id, and adds a
 * channel password only when one is given.
 */
package net.lanbevel.teamspeak.client.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class ClientMoveCommand extends Command {

  public ClientMoveCommand(int clientId, int channelId, String channelPassword) {
    super("clientmove",
        ValueParameter.of("clid", clientId),
        ValueParameter.of("cid", channelId)
    );

    // Null and empty passwords are both left out, so no empty cpw parameter is ever sent.
    if(channelPassword != null && !channelPassword.isEmpty()) {
      addParameter(ValueParameter.of("cpw", channelPassword));
    }
  }
}
