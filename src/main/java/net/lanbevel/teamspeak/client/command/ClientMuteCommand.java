/*
 * Builds the clientmute command for one client, identified by its clid value.
 */
package net.lanbevel.teamspeak.client.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class ClientMuteCommand extends Command {

  public ClientMuteCommand(int clientId) {
    super("clientmute", ValueParameter.of("clid", clientId));
  }
}
