/*
 * Mixes IWorld.find into class_1937 by shadowing method_8321, which takes a class_2338 and may
 * return null. find casts the BlockPosition to class_2338 and the result to ITileEntity, passing
 * null through to the caller.
 */
package net.lanbevel.mod.mixin.world;

import javax.annotation.Nullable;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.lanbevel.api.minecraft.entity.ITileEntity;
import net.lanbevel.api.minecraft.world.BlockPosition;
import net.lanbevel.api.minecraft.world.IWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1937.class)
public abstract class MixinWorld implements IWorld {

    @Shadow
    @Nullable
    public abstract class_2586 method_8321(class_2338 blockPos);

    @Override
    public ITileEntity find(BlockPosition position) {
        // Throws ClassCastException unless the given BlockPosition is a class_2338 instance at
        // runtime.
        class_2586 blockEntity = method_8321((class_2338) position);
        if (blockEntity == null) {
            return null;
        }
        return (ITileEntity) blockEntity;
    }
}
