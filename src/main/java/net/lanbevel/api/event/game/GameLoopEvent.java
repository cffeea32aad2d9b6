package net.lanbevel.api.event.game;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted on every pass of the game loop.
 */
@RequiredArgsConstructor
public class GameLoopEvent extends Event {

  /**
   * Whether a world is loaded.
   */
  private final boolean ingame;

}
