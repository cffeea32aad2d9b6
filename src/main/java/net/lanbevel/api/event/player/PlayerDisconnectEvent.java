package net.lanbevel.api.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted when the connection to the game server closes.
 */
@Getter
@RequiredArgsConstructor
public class PlayerDisconnectEvent extends Event {

  private final String reason;

}
