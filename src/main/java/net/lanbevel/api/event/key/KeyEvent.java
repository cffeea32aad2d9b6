package net.lanbevel.api.event.key;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.event.Event;

/**
 * Posted when a key is pressed.
 */
@Getter
public class KeyEvent extends Event {

  private final int key;

  /**
   * Set by a handler to stop the key from reaching the game.
   */
  @Setter
  private boolean cancelled;

  public KeyEvent(int key) {
    this.key = key;
  }

}
