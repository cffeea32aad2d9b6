/*
 * Hooks the start of class_309's keyPress, turns each press with action 1 into a KeyEvent, and
 * sends it through the LanbeVel listener channel. If a listener cancels the event, the game's own
 * handling of that press is cancelled too.
 */
package net.lanbevel.mod.mixin.key;

import net.minecraft.class_309;
import net.minecraft.class_310;
import net.lanbevel.api.event.key.KeyEvent;
import net.lanbevel.mod.LanbeVel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class MixinKeyboardListener {

  @Final
  @Shadow
  private class_310 field_1678;

  @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
  private void injectOnKeyEvent(
      long windowID, int keyCode, int scanCode, int action, int mods, CallbackInfo info) {
    // Presses whose windowID differs from the handle reached through field_1678 pass through
    // untouched, with no event sent.
    if (windowID != this.field_1678.method_22683().method_4490()) {
      return;
    }

    // Only action 1 is dispatched; any other action value reaches the original method without an
    // event.
    if (action == 1) {
      KeyEvent keyEvent = new KeyEvent(keyCode);

      LanbeVel.getInstance().getListenerChannel().handleEvent(keyEvent);
      if (keyEvent.isCancelled()) {
        info.cancel();
      }
    }
  }
}
