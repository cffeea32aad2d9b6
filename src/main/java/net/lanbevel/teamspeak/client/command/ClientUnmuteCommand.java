/*
 * Builds the clientunmute command for one client id, the counterpart of the mute command's single
 * clid parameter.
 */
package net.lanbevel.teamspeak.client.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class ClientUnmuteCommand extends Command {

  public ClientUnmuteCommand(int clientId) {
    super("clientunmute", ValueParameter.of("clid", clientId));
  }
}
