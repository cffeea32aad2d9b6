package net.lanbevel.api.event.packet;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted for a packet the client receives.
 */
@Getter
@RequiredArgsConstructor
public class PacketReceiveEvent extends Event {

  /**
   * The game's packet object as received.
   */
  private final Object packet;

}
