package net.lanbevel.api.event.gui;

import net.lanbevel.api.event.Event;

/**
 * Posted on every tick of the in-game overlay.
 */
public class GuiUpdateEvent extends Event {
}
