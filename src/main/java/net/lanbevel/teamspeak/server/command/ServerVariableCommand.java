/*
 * Requests a fixed set of virtual server variables with one "servervariable" command and tells the
 * read thread which reply lines belong to it.
 */
package net.lanbevel.teamspeak.server.command;

import java.util.function.Predicate;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ArrayParameter;

public class ServerVariableCommand extends Command {

  /**
   * All names travel together as a single array parameter, in the order listed.
   */
  private static final String[] SERVER_VARIABLES =
      new String[] {
        "virtualserver_name",
        "virtualserver_unique_identifier",
        "virtualserver_platform",
        "virtualserver_version",
        "virtualserver_created",
        "virtualserver_default_server_group",
        "virtualserver_default_channel_group",
        "virtualserver_hostbanner_url",
        "virtualserver_hostbanner_gfx_url",
        "virtualserver_id",
        "virtualserver_hostbutton_tooltip",
        "virtualserver_hostbutton_url",
        "virtualserver_hostbutton_gfx_url",
        "virtualserver_icon_id"
      };

  public ServerVariableCommand() {
    super("servervariable", ArrayParameter.of(SERVER_VARIABLES));
  }

  /**
   * Any line starting with virtualserver_ is claimed while this command heads the pending list, so
   * the read thread buffers it instead of treating it as an event; this includes variables not in
   * the list above.
   */
  @Override
  public Predicate<String> belongsToCommandResponse() {
    return line -> line.startsWith("virtualserver_");
  }
}
