package net.lanbevel.api.event.lore;

import net.lanbevel.api.event.Event;

/**
 * Lore event; its handler does nothing yet.
 */
public class LoreEvent extends Event {
}
