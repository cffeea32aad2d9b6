package net.lanbevel.mod.mixin.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1268;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.PlayerHandSide;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_745.class)
public abstract class MixinRemotePlayer extends class_742 implements IEntityPlayer {

    public MixinRemotePlayer(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public PlayerHandSide getMainHandSide() {
        class_1268 usedItemHand = method_6058();
        // The hand is compared with the main hand: main hand maps to RIGHT, anything else to LEFT.
        if(usedItemHand.equals(class_1268.field_5808))
            return PlayerHandSide.RIGHT;
        return PlayerHandSide.LEFT;
    }

}
