/*
 * Adds a depth query to the pose stack through IPoseStack and replaces its push and pop: pushPose
 * runs through a guarded re-entry, and popPose removes the top entry itself.
 */
package net.lanbevel.mod.mixin.renderer;

import java.util.Deque;

import net.minecraft.class_4587;
import net.lanbevel.mod.version_specific.renderer.IPoseStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4587.class)
public abstract class MixinPoseStack implements IPoseStack {

  @Mutable
  @Shadow
  @Final
  private Deque<class_4587.class_4665> field_20898;

  @Shadow
  public abstract void method_22903();

  @Override
  public int size() {
    // The deque's size is the stack's current depth.
    return this.field_20898.size();
  }

  /**
   * Both flags are true only while the guarded inner pushPose call runs; ignoreCode lets that
   * inner call run the vanilla body.
   */
  private boolean ignoreCode;
  private boolean execute;

  // Re-enters pushPose once with the guard set; on failure the push is skipped
  @Inject(method = "pushPose", at = @At(value = "HEAD"), cancellable = true)
  public void injectPushPose(CallbackInfo callbackInfo) {
    if (!ignoreCode)
      try {
        callbackInfo.cancel();
        this.execute = true;
        ignoreCode = true;
        method_22903();
      } catch (Exception exception) {
        ignoreCode = false;
        this.execute = false;
      }
  }

  /**
   * Runs when the inner call returns and clears both flags, so the next outer pushPose takes the
   * guarded path again.
   */
  @Inject(method = "pushPose", at = @At(value = "RETURN"), cancellable = true)
  private void injectPushPoseReturn(CallbackInfo callbackInfo) {
    if (this.execute && ignoreCode) {
      this.execute = false;
      ignoreCode = false;
    }
  }

  /**
   * Removes the last deque entry and cancels the vanilla body; on an empty deque the exception
   * from removeLast is caught, so the pop does nothing.
   */
  @Inject(method = "popPose", at = @At(value = "HEAD"), cancellable = true)
  public void injectPopPose(CallbackInfo callbackInfo) {
    try {
      this.field_20898.removeLast();
    } catch (Exception exception) {
    }
    callbackInfo.cancel();
  }
}
