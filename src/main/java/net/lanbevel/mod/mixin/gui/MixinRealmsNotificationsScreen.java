/*
 * Cancels class_4399's render at its head on every call, so none of its drawing runs; the
 * parameters only match the target signature.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_332;
import net.minecraft.class_4399;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4399.class)
public class MixinRealmsNotificationsScreen {

  @Inject(method = "render", at = @At("HEAD"), cancellable = true)
  public void injectRealmsRender(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
    ci.cancel();
  }
}
