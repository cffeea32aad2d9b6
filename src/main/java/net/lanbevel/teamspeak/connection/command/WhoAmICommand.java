/*
 * Builds the "whoami" command, which has no parameters, and treats a line starting with "clid=" as
 * its reply.
 */
package net.lanbevel.teamspeak.connection.command;

import java.util.function.Predicate;

import net.lanbevel.teamspeak.command.Command;

public class WhoAmICommand extends Command {

  public WhoAmICommand() {
    super("whoami");
  }

  @Override
  public Predicate<String> belongsToCommandResponse() {
    return line -> line.startsWith("clid=");
  }
}
