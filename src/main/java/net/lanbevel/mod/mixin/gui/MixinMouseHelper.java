/*
 * Gates class_312 mouse input on the mod's state. Button presses and scrolls are cancelled while
 * the emote or sticker render is enabled, and scrolls are first published as a MouseScrolledEvent.
 * turnPlayer is cancelled when any PlayerLookHelper entry blocks looking. Each hook calls tryInit
 * first and leaves vanilla handling alone until LanbeVel reports it is initialized.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_312;
import net.minecraft.class_3673;
import net.lanbevel.api.event.mouse.MouseScrolledEvent;
import net.lanbevel.api.input.PlayerLookHelper;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.gui.EmoteRender;
import net.lanbevel.mod.sticker.gui.StickerSelectionGui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MixinMouseHelper {

  @Shadow
  private double field_1785;

  @Shadow
  private double field_1789;

  @Shadow
  private double field_1787;

  private ListenerChannel channel;

  private EmoteRender emoteRender;

  private StickerSelectionGui stickerSelectionGui;

  private PlayerLookHelper playerLookHelper;

  /**
   * channel serves as the marker for setup: once it is set, all four collaborators were fetched
   * together, so later calls skip the lookups.
   */
  private boolean tryInit() {
    if (!LanbeVel.isInitialized()) return false;
    if (this.channel == null) {
      this.channel = LanbeVel.getInstance().getListenerChannel();
      this.emoteRender = LanbeVel.getInjector().getInstance(EmoteRender.class);
      this.stickerSelectionGui = LanbeVel.getInjector().getInstance(StickerSelectionGui.class);
      this.playerLookHelper = LanbeVel.getInjector().getInstance(PlayerLookHelper.class);
    }
    return true;
  }

  @Inject(method = "onPress", at = @At(value = "HEAD"), cancellable = true)
  public void injectMouseButtonCallback(long window, int button, int action, int mods, CallbackInfo ci) {
    if (!this.tryInit()) return;

    if (emoteRender.isEnabledRender() || stickerSelectionGui.isEnabledRender()) {
      ci.cancel();
    }
  }

  @Inject(method = "onScroll", at = @At(value = "HEAD"), cancellable = true)
  public void injectScrollCallback(long window, double xOffset, double yOffset, CallbackInfo ci) {
    if (!this.tryInit()) return;
    // Only the vertical offset goes into the event. It is published before the cancel check, so
    // listeners see every scroll even when vanilla handling is then cancelled.
    MouseScrolledEvent mouseScrolledEvent = MouseScrolledEvent
        .builder()
        .mouseDeltaY(yOffset)
        .build();
    channel.handleEvent(mouseScrolledEvent);

    if (emoteRender.isEnabledRender() || stickerSelectionGui.isEnabledRender()) {
      ci.cancel();
    }
  }

  @Inject(method = "turnPlayer", at = @At("HEAD"), cancellable = true)
  public void injectUpdatePlayerLook(CallbackInfo ci) {
    if(!tryInit()) return;
    // Stops at the first entry whose blockPlayerLooking() is true, and later entries are not
    // asked. In that case it stores method_15974()'s value in field_1785 and zeroes field_1789 and
    // field_1787 before cancelling.
    for (PlayerLookHelper.BlockPlayerLooking blockPlayerLookFunction : playerLookHelper.getBlockPlayerLookingList()) {
      if (blockPlayerLookFunction.blockPlayerLooking()) {
        double currentTime = class_3673.method_15974();
        double elapsed = currentTime - this.field_1785;
        this.field_1785 = currentTime;
        this.field_1789 = 0.0F;
        this.field_1787 = 0.0F;
        ci.cancel();
        return;
      }
    }
  }
}
