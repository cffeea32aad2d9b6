/*
 * Pairs a player UUID with a cosmetic id. Keys are built only through of and have no setters.
 */
package net.lanbevel.mod.cosmetic;

import java.util.UUID;

public class CosmeticKey {
  private UUID uuid;
  private int id;

  public UUID getUuid() {
    return uuid;
  }

  public int getId() {
    return id;
  }

  private CosmeticKey(UUID uuid, int id) {
    this.uuid = uuid;
    this.id = id;
  }

  public static CosmeticKey of(UUID uuid, int id) {
    return new CosmeticKey(uuid, id);
  }

}
