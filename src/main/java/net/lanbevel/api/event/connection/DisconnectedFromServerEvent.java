package net.lanbevel.api.event.connection;

import net.lanbevel.api.event.Event;

/**
 * Posted when the connection to the mod server is lost.
 */
public class DisconnectedFromServerEvent extends Event {
}
