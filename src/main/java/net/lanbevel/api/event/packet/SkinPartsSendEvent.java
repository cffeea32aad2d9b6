package net.lanbevel.api.event.packet;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted when the client sends its settings, with the skin parts it shows.
 */
@Getter
@RequiredArgsConstructor
public class SkinPartsSendEvent extends Event {

  /**
   * Bit mask of the shown skin parts.
   */
  private final int skinParts;

}
