/*
 * A "disconnect" command with no parameters, handed to the Command base.
 */
package net.lanbevel.teamspeak.server.command;

import net.lanbevel.teamspeak.command.Command;

public class DisconnectCommand extends Command {

  public DisconnectCommand() {
    super("disconnect");
  }
}
