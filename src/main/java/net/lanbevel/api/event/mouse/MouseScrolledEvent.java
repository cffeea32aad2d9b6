package net.lanbevel.api.event.mouse;

import lombok.Builder;
import lombok.Getter;
import net.lanbevel.api.event.Event;

/**
 * Posted when the mouse wheel turns.
 */
@Getter
@Builder
public class MouseScrolledEvent extends Event {

  private final double mouseDeltaY;

}
