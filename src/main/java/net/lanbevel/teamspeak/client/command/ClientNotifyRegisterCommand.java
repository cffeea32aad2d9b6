/*
 * Builds the clientnotifyregister command that registers for one event type, sending that type's
 * name along with a fixed schandlerid of 0.
 */
package net.lanbevel.teamspeak.client.command;

import net.lanbevel.teamspeak.command.Command;
import net.lanbevel.teamspeak.command.parameter.ValueParameter;
import net.lanbevel.teamspeak.event.EventType;

public class ClientNotifyRegisterCommand extends Command {

  public ClientNotifyRegisterCommand(EventType eventType) {
    super("clientnotifyregister",
        ValueParameter.of("schandlerid", 0),
        ValueParameter.of("event", eventType.getName())
    );
  }
}
