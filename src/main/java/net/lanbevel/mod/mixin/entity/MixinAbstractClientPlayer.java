/*
 * Mixin that makes class_742 implement IEntityPlayer; getMainHandSide reports RIGHT for every
 * instance, whatever its state.
 */
package net.lanbevel.mod.mixin.entity;

import net.minecraft.class_742;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.PlayerHandSide;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_742.class)
public abstract class MixinAbstractClientPlayer implements IEntityPlayer {

  @Override
  public PlayerHandSide getMainHandSide() {
    return PlayerHandSide.RIGHT;
  }
}
