/*
 * Applies an empty mixin to class_434 that adds no members.
 */
package net.lanbevel.mod.mixin;

import net.minecraft.class_434;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_434.class)
public abstract class ReceivingLevelScreenMixin {
}
