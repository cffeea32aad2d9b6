/*
 * Builds the "serverconnectionhandlerlist" command, which has no parameters.
 */
package net.lanbevel.teamspeak.connection.command;

import java.util.function.Predicate;

import net.lanbevel.teamspeak.command.Command;

public class ServerConnectionHandlerListCommand extends Command {

  public ServerConnectionHandlerListCommand() {
    super("serverconnectionhandlerlist");
  }

  @Override
  public Predicate<String> belongsToCommandResponse() {
    // Any line that starts with "schandlerid=" is claimed as this command's reply.
    return message -> message.startsWith("schandlerid=");
  }
}
