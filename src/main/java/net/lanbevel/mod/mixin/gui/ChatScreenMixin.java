/*
 * Intercepts key presses on the chat screen (class_408) at the head of keyPressed. While the
 * answer popup reports itself selected, Enter, numpad Enter, Delete, Backspace and Escape go to
 * the popup instead of the screen.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_408;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.conversation.render.MessageAnswerPopup;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public class ChatScreenMixin {

  private MessageAnswerPopup messageAnswerPopup;

  @Inject(method = "keyPressed", at = @At(value = "HEAD"), cancellable = true)
  public void keyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> callback) {
    // The popup comes from the injector on the first key press and is kept for every later press
    // on this screen instance.
    if (messageAnswerPopup == null) {
      messageAnswerPopup = LanbeVel.getInjector().getInstance(MessageAnswerPopup.class);
    }

    if(messageAnswerPopup.isSelected() && (keyCode == KeyCode.KEY_RETURN.getValue() || keyCode == KeyCode.KEY_NUMPADENTER.getValue()
            || keyCode == KeyCode.KEY_DELETE.getValue() || keyCode == KeyCode.KEY_BACK.getValue() || keyCode == KeyCode.KEY_ESCAPE.getValue())) {
      messageAnswerPopup.keyPressedNew(keyCode, scanCode, modifiers);
      // Returning false and cancelling means the screen's own keyPressed body never runs for these
      // five keys while the popup is selected.
      callback.setReturnValue(false);
      callback.cancel();
    }
  }
}
