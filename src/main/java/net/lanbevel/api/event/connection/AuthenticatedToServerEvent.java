package net.lanbevel.api.event.connection;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.api.event.Event;

/**
 * Posted once the mod server accepted the session.
 */
@Getter
@RequiredArgsConstructor
public class AuthenticatedToServerEvent extends Event {

  private final ModServerConnection modServerConnection;

}
