package net.lanbevel.api.event.gui;

import net.lanbevel.api.event.Event;

/**
 * Posted while a screen renders, after its own content.
 */
public class GuiRenderEvent extends Event {
}
