/*
 * Builds the clientlist query command with six option parameters that ask for extra client fields,
 * and tells the response reader which reply lines belong to it.
 */
package net.lanbevel.teamspeak.client.command;

import java.util.function.Predicate;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.OptionParameter;

public class ClientListCommand extends Command {

  public ClientListCommand() {
    super("clientlist",
        OptionParameter.of("uid"),
        OptionParameter.of("away"),
        OptionParameter.of("voice"),
        OptionParameter.of("groups"),
        OptionParameter.of("icon"),
        OptionParameter.of("country")
    );
  }

  @Override
  public Predicate<String> belongsToCommandResponse() {
    // A reply line counts as part of this command's output only when it begins with the clid key.
    return line -> line.startsWith("clid=");
  }
}
