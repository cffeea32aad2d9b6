/*
 * Builds the "servergrouplist" command, which has no parameters and requests the server groups.
 */
package net.lanbevel.teamspeak.group.command;

import net.lanbevel.teamspeak.command.Command;

public class ServerGroupListCommand extends Command {

  public ServerGroupListCommand() {
    super("servergrouplist");
  }
}
