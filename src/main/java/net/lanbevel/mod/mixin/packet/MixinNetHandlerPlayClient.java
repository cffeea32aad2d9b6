/*
 * Turns each incoming custom payload into a PayloadReceiveEvent. At the head of
 * handleCustomPayload the payload is written into a fresh buffer and sent to the LanbeVel listener
 * channel, along with its identifier as a string. The injection is declared cancellable but never
 * cancels, so the original handling still runs afterwards.
 */
package net.lanbevel.mod.mixin.packet;

import io.netty.buffer.Unpooled;

import net.minecraft.class_2540;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.lanbevel.api.event.packet.PayloadReceiveEvent;
import net.lanbevel.api.minecraft.packet.PacketBuffer;
import net.lanbevel.mod.LanbeVel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_634.class, priority = 100)
public class MixinNetHandlerPlayClient {

  @Inject(
      method = "handleCustomPayload",
      at = @At("HEAD"),
      cancellable = true)
  public void injectHandleCustomPayload(class_8710 packetCustomPayload, CallbackInfo ci) {
    // Each packet gets a new growable Netty heap buffer, so listeners read serialized bytes rather
    // than the payload object itself.
    class_2540 packetBuffer = new class_2540(Unpooled.buffer());
    packetCustomPayload.method_53028(packetBuffer);
    PayloadReceiveEvent payloadReceiveEvent = new PayloadReceiveEvent(packetCustomPayload.comp_1678().toString(),
        new PacketBuffer(packetBuffer));
    LanbeVel.getInstance()
        .getListenerChannel()
        .handleEvent(payloadReceiveEvent);

  }
}
