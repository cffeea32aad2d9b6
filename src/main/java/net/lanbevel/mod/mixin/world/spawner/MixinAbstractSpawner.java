/*
 * Declares a mixin on class_1917 that adds no members.
 */
package net.lanbevel.mod.mixin.world.spawner;

import net.minecraft.class_1917;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1917.class)
public class MixinAbstractSpawner {

}
