/*
 * Hooks the start of class_634's sendCommand and sendChat so mod listeners get a MessageSendEvent
 * for an outgoing command or chat line and can cancel or rewrite it. For commands, the hook builds
 * and sends the class_7472 packet itself from the possibly rewritten text, then cancels the
 * original method. For chat, a rewritten text is passed to method_45729, and a flag stops a nested
 * pass through the hook from raising the event again. Neither hook does anything until LanbeVel
 * reports that it is initialized.
 */
package net.lanbevel.mod.mixin;

import com.mojang.brigadier.ParseResults;

import java.time.Instant;

import net.minecraft.class_2172;
import net.minecraft.class_2535;
import net.minecraft.class_3515;
import net.minecraft.class_634;
import net.minecraft.class_7450;
import net.minecraft.class_7472;
import net.minecraft.class_7608;
import net.minecraft.class_7610;
import net.minecraft.class_7637;
import net.minecraft.class_7644;
import net.lanbevel.api.event.message.MessageSendEvent;
import net.lanbevel.mod.LanbeVel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class MixinClientPacketListener {

  @Shadow
  private class_7610.class_7612 field_39808;

  @Shadow
  public abstract void method_45730(String string);

  @Shadow
  public abstract void method_45729(String string);

  @Shadow protected abstract ParseResults<class_2172> method_45733(String string);

  @Shadow
  private class_7637 field_39858;

  @Shadow public abstract class_2535 method_48296();

  @Inject(method = "sendCommand", at= @At("HEAD"), cancellable = true)
  public void injectSendCommand(String message, CallbackInfo callbackInfo) {
    // Before LanbeVel is initialized, the hook is skipped and the original sendCommand runs
    // untouched.
    if(!LanbeVel.isInitialized()) {
      return;
    }

    // Listeners see the command as it was typed, with its slash.
    MessageSendEvent messageSendEvent = new MessageSendEvent("/" + message);
    LanbeVel.getInstance().getListenerChannel().handleEvent(messageSendEvent);
    // A cancelled command, such as one the mod answers itself, never reaches the server.
    if (messageSendEvent.isCancelled()) {
      callbackInfo.cancel();
      return;
    }
    // Drops the first character, which is the slash added above, so listeners must keep it; e.g.
    // "gamemode creative" becomes "/gamemode creative" for listeners and is sent as "gamemode
    // creative".
    String command = messageSendEvent.getMessage().substring(1);

    // The instant and salt are taken once so that the class_7608 bodies built in the lambda and
    // the class_7472 packet carry the same pair.
    Instant instant = Instant.now();
    long salt = class_3515.class_7426.method_43531();
    class_7637.class_7816 update = this.field_39858.method_46266();
    // method_45733 parses the command, and the lambda turns a string into a class_7608 body, which
    // field_39808 packs.
    class_7450 argumentSignatureArgumentOverrides = class_7450.method_44797(class_7644.method_45043(method_45733(command)), (string) -> {
      class_7608 signedMessageBody = new class_7608(string, instant, salt, update.comp_1073());
      return this.field_39808.pack(signedMessageBody);
    });

    // Sends the packet over the connection from method_48296 and then cancels the original, so the
    // command goes out only once and with the listener-approved text.
    this.method_48296().method_10743(new class_7472(command, instant, salt, argumentSignatureArgumentOverrides, update.comp_1074()));
    callbackInfo.cancel();
  }

  /**
   * True only while a rewritten chat line is being resent.
   */
  @Unique private boolean sendingRewrittenChat;

  /**
   * Lets listeners rewrite or cancel a chat message before it is sent; a rewritten message is sent
   * in place of the typed one.
   */
  @Inject(method = "sendChat", at = @At("HEAD"), cancellable = true)
  public void injectSendChat(String message, CallbackInfo callbackInfo) {
    // If method_45729 passes back through sendChat, the flag makes that pass return at once, so
    // listeners don't see the rewritten text a second time and the resend can't recurse.
    if (!LanbeVel.isInitialized() || this.sendingRewrittenChat) {
      return;
    }
    MessageSendEvent messageSendEvent = new MessageSendEvent(message);
    LanbeVel.getInstance().getListenerChannel().handleEvent(messageSendEvent);
    // A cancelled event drops the message. Changed text cancels the original and sends the new
    // text instead. Text that is equal to the original lets the original sendChat continue; e.g.
    // "hi" rewritten to "hello" sends only "hello".
    if (messageSendEvent.isCancelled()) {
      callbackInfo.cancel();
    } else if (!messageSendEvent.getMessage().equals(message)) {
      callbackInfo.cancel();
      this.sendingRewrittenChat = true;
      try {
        this.method_45729(messageSendEvent.getMessage());
      } finally {
        // Reset in finally so a failing send can't leave the flag set, which would skip the event
        // for every later chat line.
        this.sendingRewrittenChat = false;
      }
    }
  }



}
