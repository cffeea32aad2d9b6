package net.lanbevel.api.event.game;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted when the player joins a game server.
 */
@Getter
@RequiredArgsConstructor
public class JoinGameServerEvent extends Event {

  private final String serverIp;

}
