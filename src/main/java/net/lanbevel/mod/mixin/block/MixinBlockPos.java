/*
 * Mixes into class_2338 so that it implements BlockPosition, adding no fields or methods of its
 * own.
 */
package net.lanbevel.mod.mixin.block;

import net.minecraft.class_2338;
import net.lanbevel.api.minecraft.world.BlockPosition;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = class_2338.class)
public class MixinBlockPos implements BlockPosition {

}
