package net.lanbevel.mod.mixin.gui.inventory;

import net.minecraft.class_1735;
import net.minecraft.class_465;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.mod.gui.minecraft.inventory.InventoryScaleHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into the container screen so slot hit-testing and outside-click checks use mouse
 * coordinates mapped through the inventory scale helper.
 */
@Mixin(class_465.class)
public abstract class MixinContainerScreen {

  @Shadow
  protected int field_2792;

  @Shadow
  protected int field_2779;

  @Shadow
  protected abstract boolean method_2387(class_1735 slotIn, double mouseX, double mouseY);

  @Redirect(
      method = "findSlot",
      at =
      @At(
          value = "INVOKE",
          target =
              "Lnet/minecraft/class_465;isHovering(Lnet/minecraft/class_1735;DD)Z"))
  public boolean injectGetSelectedSlot(
      class_465 containerScreen, class_1735 slotIn, double mouseX, double mouseY) {
    // The helper may be null or not yet initialized; in that case the raw mouse coordinates pass
    // through unchanged.
    InventoryScaleHelper inventoryScaleHelper =
        ((IMinecraftScreen) this).getInventoryScaleHelper();

    if (inventoryScaleHelper != null && inventoryScaleHelper.isInitialized()) {
      mouseX = inventoryScaleHelper.calculateMouseX(mouseX);
      mouseY = inventoryScaleHelper.calculateMouseY(mouseY);
    }
    // Both coordinates must be mapped before the hover test, or slots would be hit-tested in
    // unscaled space.
    return method_2387(slotIn, mouseX, mouseY);
  }

  /**
   * Replaces the outside-click result entirely, so the vanilla body never runs while this
   * injection is present.
   */
  @Inject(method = "hasClickedOutside", at = @At("HEAD"), cancellable = true)
  public void injectHasClickedOutside(
      double mouseX,
      double mouseY,
      int guiLeftIn,
      int guiTopIn,
      int mouseButton,
      CallbackInfoReturnable<Boolean> callbackInfoReturnable) {

    InventoryScaleHelper inventoryScaleHelper =
        ((IMinecraftScreen) this).getInventoryScaleHelper();

    if (inventoryScaleHelper != null && inventoryScaleHelper.isInitialized()) {
      mouseX = inventoryScaleHelper.calculateMouseX(mouseX);
      mouseY = inventoryScaleHelper.calculateMouseY(mouseY);
    }

    // Bounds are half-open: a click exactly at guiLeft + width counts as outside, at guiLeft as
    // inside.
    callbackInfoReturnable.setReturnValue(
        mouseX < guiLeftIn
            || mouseY < guiTopIn
            || mouseX >= guiLeftIn + field_2792
            || mouseY >= guiTopIn + field_2779);
  }
}
