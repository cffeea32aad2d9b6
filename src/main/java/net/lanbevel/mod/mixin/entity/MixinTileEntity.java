/*
 * Adds ITileEntity to class_2586, so every instance can be cast to that interface.
 */
package net.lanbevel.mod.mixin.entity;

import net.minecraft.class_2586;
import net.lanbevel.api.minecraft.entity.ITileEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_2586.class)
public class MixinTileEntity implements ITileEntity {}
