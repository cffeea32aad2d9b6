/*
 * Immutable holder for a position, a yaw, a locked yaw and the player they belong to; Lombok's
 * @Getter on the class generates a read accessor for every field.
 */
package net.lanbevel.mod.emote.util;

import lombok.Getter;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;

@Getter

public class EmoteDummy {
    private final double x, y, z;
    private final float yaw, lockedYaw;
    private final IEntityPlayer player;

    public EmoteDummy( double x, double y, double z, float yaw, float lockedYaw, IEntityPlayer player) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.lockedYaw = lockedYaw;
        this.player = player;
    }
}
