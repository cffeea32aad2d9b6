package net.lanbevel.api.event.game;

import net.lanbevel.api.event.Event;

/**
 * Posted when the player leaves a game server.
 */
public class QuitGameServerEvent extends Event {
}
