package net.lanbevel.mod.scammerradar.user;

import java.util.UUID;

import lombok.AllArgsConstructor;

/**
 * A player as the Mojang profile endpoint returns it: the id as 32 hex digits without dashes, and
 * the name.
 */
@AllArgsConstructor
public class MojangUser {

  private final String id;
  private final String name;

  /**
   * The same user with the dashes put into the id, so that {@link #getUUID()} can read it.
   */
  public static MojangUser format(MojangUser user) {
    return new MojangUser(
        user.id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"),
        user.name);
  }

  public UUID getUUID() {
    return UUID.fromString(id);
  }
}
