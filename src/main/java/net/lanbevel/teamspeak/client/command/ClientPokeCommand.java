/*
 * Builds the clientpoke command, which sends a message text to the client with the given id as
 * clid and msg.
 */
package net.lanbevel.teamspeak.client.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class ClientPokeCommand extends Command {

  public ClientPokeCommand(int clientId, String message) {
    super("clientpoke",
        ValueParameter.of("clid", clientId),
        ValueParameter.of("msg", message)
    );
  }
}
