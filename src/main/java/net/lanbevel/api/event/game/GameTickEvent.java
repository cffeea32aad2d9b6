package net.lanbevel.api.event.game;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted on every client tick.
 */
@Getter
@RequiredArgsConstructor
public class GameTickEvent extends Event {

  /**
   * Whether a world is loaded.
   */
  private final boolean ingame;

}
