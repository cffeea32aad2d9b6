package net.lanbevel.api.event.player;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted when the connection to the game server closes.
 */
@RequiredArgsConstructor
public class PlayerDisconnectEvent extends Event {

  private final String reason;

}
