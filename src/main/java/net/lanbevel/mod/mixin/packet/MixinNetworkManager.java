/*
 * Fires a DisconnectedFromServerEvent on the LanbeVel listener channel at the head of disconnect,
 * before that method's own code runs. The reason argument is ignored. The injection is
 * cancellable, but the callback never cancels, so disconnecting always proceeds.
 */
package net.lanbevel.mod.mixin.packet;

import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.lanbevel.api.event.connection.DisconnectedFromServerEvent;
import net.lanbevel.mod.LanbeVel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2535.class)
public class MixinNetworkManager {

  @Inject(
      method = "disconnect",
      at = @At("HEAD"),
      cancellable = true)
  public void injectCloseChannel(class_2561 reason, CallbackInfo ci) {
    DisconnectedFromServerEvent playerDisconnectEvent = new DisconnectedFromServerEvent();
    LanbeVel.getInstance()
            .getListenerChannel()
            .handleEvent(playerDisconnectEvent);
  }
}
