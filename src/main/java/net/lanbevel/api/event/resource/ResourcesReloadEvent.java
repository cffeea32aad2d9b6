package net.lanbevel.api.event.resource;

import net.lanbevel.api.event.Event;

/**
 * Posted when the game reloads its resources.
 */
public class ResourcesReloadEvent extends Event {
}
