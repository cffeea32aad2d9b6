package net.lanbevel.api.event.connection;

import net.lanbevel.api.event.Event;

/**
 * Posted when the connection to the game server closes.
 */
public class DisconnectedFromServerEvent extends Event {
}
