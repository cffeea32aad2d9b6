/*
 * Supplies IEntityPlayer's main-hand side for class_745 players by mapping method_6068() onto
 * PlayerHandSide.
 */
package net.lanbevel.mod.mixin.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1306;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.PlayerHandSide;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_745.class)
public abstract class MixinRemotePlayer extends class_742 implements IEntityPlayer {

    /**
     * Only satisfies class_742's constructor for compilation; the mixin itself is never
     * instantiated.
     */
    public MixinRemotePlayer(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public PlayerHandSide getMainHandSide() {
        // The player's main arm: the right arm maps to RIGHT, anything else to LEFT.
        if(method_6068() == class_1306.field_6183)
            return PlayerHandSide.RIGHT;
        return PlayerHandSide.LEFT;
    }

}
