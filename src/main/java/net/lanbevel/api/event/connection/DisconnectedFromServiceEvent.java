package net.lanbevel.api.event.connection;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.connection.subservice.ServiceConnection;
import net.lanbevel.api.event.Event;

/**
 * Posted when a service connection is lost.
 */
@RequiredArgsConstructor
public class DisconnectedFromServiceEvent extends Event {

  private final ServiceConnection serviceConnection;

}
