/*
 * Implements ITileEntitySkull on class_2631 by returning the shadowed field_12087 GameProfile,
 * which is marked @Nullable and so may be null.
 */
package net.lanbevel.mod.mixin.entity;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.class_2631;
import net.lanbevel.api.minecraft.entity.ITileEntitySkull;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2631.class)
public class MixinTileEntitySkull implements ITileEntitySkull {

    @Shadow @Nullable private GameProfile field_12087;

    @Override
    public GameProfile getProfile() {
        return field_12087;
    }

}
