package net.lanbevel.api.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.event.Event;

/**
 * Posted before (START) and after (END) a player's tick.
 */
@Getter
@RequiredArgsConstructor
public class PlayerTickEvent extends Event {

  private final Phase phase;
  private final IEntityPlayer player;

  public enum Phase {
    START,
    END
  }

}
