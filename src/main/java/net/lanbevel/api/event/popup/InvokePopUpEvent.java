package net.lanbevel.api.event.popup;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted when a pop-up's action is invoked; the channel tells what to open.
 */
@Getter
@RequiredArgsConstructor
public class InvokePopUpEvent extends Event {

  private final String channel;

}
