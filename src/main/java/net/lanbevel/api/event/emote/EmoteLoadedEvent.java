package net.lanbevel.api.event.emote;

import net.lanbevel.api.event.Event;

/**
 * Posted once the emotes are loaded.
 */
public class EmoteLoadedEvent extends Event {
}
