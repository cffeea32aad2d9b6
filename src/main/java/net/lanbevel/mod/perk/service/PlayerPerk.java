/*
 * Plain record of one perk held by a player: a row id, the player's UUID, the perk's registry id
 * and a timestamp. Lombok generates the builder, both constructors and the setters, while the
 * getters are written by hand.
 */
package net.lanbevel.mod.perk.service;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
public class PlayerPerk {
    private int id;
    private UUID playerId;
    private int perkRegistryId;
    private long timestamp;

    public int getId() {
        return id;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public int getPerkRegistryId() {
        return perkRegistryId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
