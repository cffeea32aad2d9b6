/*
 * Builds the "hashpassword" command, sending the given password as its password parameter.
 */
package net.lanbevel.teamspeak.connection.command;

import java.util.function.Predicate;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class HashPasswordCommand extends Command {

  public HashPasswordCommand(String password) {
    super("hashpassword", ValueParameter.of("password", password));
  }

  @Override
  public Predicate<String> belongsToCommandResponse() {
    // Any line that starts with "passwordhash=" counts as this command's reply.
    return line -> line.startsWith("passwordhash=");
  }
}
