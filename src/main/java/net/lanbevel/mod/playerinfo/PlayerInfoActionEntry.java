package net.lanbevel.mod.playerinfo;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * A custom player-info action as stored in player-info.json: a command run for the clicked player.
 * A new entry gets a random id, which a loaded entry replaces with its stored one.
 */
@Getter
@Setter
public class PlayerInfoActionEntry {

  private String id = UUID.randomUUID().toString();
  private String name;
  private String command;
  private boolean enabled;
}
