/*
 * Builds the "use" command, which selects a tab by sending tabId as the schandlerid parameter.
 */
package net.lanbevel.teamspeak.connection.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;

public class UseTabCommand extends Command {

  public UseTabCommand(int tabId) {
    super("use", ValueParameter.of("schandlerid", tabId));
  }
}
