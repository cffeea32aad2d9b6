/*
 * Extends scaled-inventory mouse handling to the crafting screen, which owns an extra widget in
 * field_2880. Clicks and the outside check map the mouse position through the InventoryScaleHelper
 * before asking that widget. Extending class_465 gives access to the inherited position and size
 * fields and to the superclass click handler.
 */
package net.lanbevel.mod.mixin.gui.inventory;

import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_465;
import net.minecraft.class_479;
import net.minecraft.class_507;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.mod.gui.minecraft.inventory.InventoryScaleHelper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_479.class)
public abstract class MixinCraftingScreen extends class_465<class_1707> {

  @Shadow
  private boolean field_2877;

  @Shadow
  @Final
  private class_507 field_2880;

  /**
   * Present only so the class compiles against the superclass constructor.
   */
  public MixinCraftingScreen(
      class_1707 screenContainer, class_1661 inv, class_2561 titleIn) {
    super(screenContainer, inv, titleIn);
  }

  /**
   * Replaces the outside check: it is true only when field_2880.method_2598 agrees for the mapped
   * point, the screen origin and size, and the mapped point is also outside the screen bounds.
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
    // The bounds here use the container size fields field_2792 and field_2779.
    boolean outsideBounds =
        mouseX < guiLeftIn
            || mouseY < guiTopIn
            || mouseX >= guiLeftIn + this.field_2792
            || mouseY >= guiTopIn + this.field_2779;
    callbackInfoReturnable.setReturnValue(
        this.field_2880.method_2598(
            mouseX, mouseY, this.field_2776, this.field_2800, this.field_2792, this.field_2779,
            mouseButton)
            && outsideBounds);
  }

  @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
  public void injectMouseClick(
      double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> callbackInfoReturnable) {
    // Saved before mapping so the fallback call at the end receives the unmapped values.
    final double rawMouseX = mouseX;
    final double rawMouseY = mouseY;
    InventoryScaleHelper inventoryScaleHelper =
        ((IMinecraftScreen) this).getInventoryScaleHelper();

    if (inventoryScaleHelper != null && inventoryScaleHelper.isInitialized()) {
      mouseX = inventoryScaleHelper.calculateMouseX(mouseX);
      mouseY = inventoryScaleHelper.calculateMouseY(mouseY);
    }

    // If the widget handles the click at the mapped point, it gains focus and the original method
    // is cancelled with true. Otherwise, because && binds tighter than ||, the result is true when
    // field_2877 and method_2605 both hold, and the superclass handler then is not called.
    if (this.field_2880.method_25402(mouseX, mouseY, button)) {
      this.method_25395(this.field_2880);
      callbackInfoReturnable.setReturnValue(true);
      return;
    }
    // Passes the original coordinates to the superclass handler, which maps them itself for its
    // slot search and outside check.
    callbackInfoReturnable.setReturnValue(
        this.field_2877 && this.field_2880.method_2605()
            || super.method_25402(rawMouseX, rawMouseY, button));
  }
}
