/*
 * Builds the "auth" query command, sending the given API key as its apikey parameter.
 */
package net.lanbevel.teamspeak.connection.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class AuthCommand extends Command {

  public AuthCommand(String apiKey) {
    super("auth", ValueParameter.of("apikey", apiKey));
  }
}
