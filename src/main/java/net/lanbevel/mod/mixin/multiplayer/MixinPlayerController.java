/*
 * Publishes a PlayerAttackEvent on the LanbeVel listener channel at the start of each call to the
 * mixed-in class's attack method, before any of that method's own code runs.
 */
package net.lanbevel.mod.mixin.multiplayer;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;
import net.lanbevel.api.event.player.PlayerAttackEvent;
import net.lanbevel.api.minecraft.entity.IEntity;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class MixinPlayerController {

  @Inject(
      method = "attack",
      at = @At("HEAD")
  )
  public void injectAttackEntity(class_1657 entityPlayer, class_1297 target, CallbackInfo ci) {
    // The casts need the runtime attacker and target to implement IEntityPlayer and IEntity; if
    // either does not, a ClassCastException is thrown before the event is sent.
    LanbeVel.getInstance()
        .getListenerChannel()
        .handleEvent(new PlayerAttackEvent((IEntityPlayer) entityPlayer, (IEntity) target));
  }
}
