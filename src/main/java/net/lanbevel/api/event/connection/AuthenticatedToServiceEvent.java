package net.lanbevel.api.event.connection;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.connection.subservice.ServiceConnection;
import net.lanbevel.api.event.Event;

/**
 * Posted once a service connection has authenticated.
 */
@Getter
@RequiredArgsConstructor
public class AuthenticatedToServiceEvent extends Event {

  private final ServiceConnection serviceConnection;

}
