/*
 * Builds the "serverconnectinfo" command, which has no parameters, and treats any line starting
 * with "ip=" as its reply.
 */
package net.lanbevel.teamspeak.connection.command;

import java.util.function.Predicate;

import net.lanbevel.teamspeak.command.Command;

public class ServerConnectInfoCommand extends Command {

  public ServerConnectInfoCommand() {
    super("serverconnectinfo");
  }

  @Override
  public Predicate<String> belongsToCommandResponse() {
    return line -> line.startsWith("ip=");
  }
}
