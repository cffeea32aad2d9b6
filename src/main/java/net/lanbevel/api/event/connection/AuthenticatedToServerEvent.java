package net.lanbevel.api.event.connection;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.api.event.Event;

/**
 * Posted once the mod server accepted the session.
 */
@RequiredArgsConstructor
public class AuthenticatedToServerEvent extends Event {

  private final ModServerConnection modServerConnection;

}
