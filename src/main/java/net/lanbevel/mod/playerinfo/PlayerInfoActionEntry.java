package net.lanbevel.mod.playerinfo;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * A custom player-info action as stored in player-info.json: a command run for the clicked player.
 * A new entry gets a random id, which a loaded entry replaces with its stored one.
 */
@Getter
public class PlayerInfoActionEntry {

  private String id = UUID.randomUUID().toString();
  @Setter private String name;
  @Setter private String command;
  @Setter private boolean enabled;
}
