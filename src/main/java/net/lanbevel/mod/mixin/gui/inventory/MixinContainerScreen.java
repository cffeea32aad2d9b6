/*
 * Adapts the container screen to a scaled inventory and to custom tooltips. When the screen's
 * InventoryScaleHelper exists and is initialized, the slot hover test and the outside-click test
 * first map the raw mouse position through it. That keeps both tests in the same coordinates as
 * the drawn slots. Tooltip drawing for the hovered slot is intercepted, and filled maps and player
 * heads with a SkullOwner compound are handed to the mod's listener channel as render events.
 */
package net.lanbevel.mod.mixin.gui.inventory;

import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.lanbevel.api.event.map.MapTooltipRenderEvent;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.minecraft.inventory.InventoryScaleHelper;
import net.lanbevel.mod.headtooltip.HeadData;
import net.lanbevel.mod.headtooltip.HeadTooltipRenderEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class MixinContainerScreen {

  @Shadow
  protected int field_2792;

  @Shadow
  protected int field_2779;

  @Shadow
  protected class_1735 field_2787;

  @Shadow
  protected abstract boolean method_2387(class_1735 slotIn, double mouseX, double mouseY);

  /**
   * Replaces only the hover test inside findSlot, so every candidate slot is checked against the
   * mapped point. Without a ready helper the raw coordinates pass through unchanged.
   */
  @Redirect(
      method = "findSlot",
      at =
      @At(
          value = "INVOKE",
          target =
              "Lnet/minecraft/class_465;isHovering(Lnet/minecraft/class_1735;DD)Z"))
  public boolean injectGetSelectedSlot(
      class_465 containerScreen, class_1735 slotIn, double mouseX, double mouseY) {
    InventoryScaleHelper inventoryScaleHelper =
        ((IMinecraftScreen) this).getInventoryScaleHelper();

    if (inventoryScaleHelper != null && inventoryScaleHelper.isInitialized()) {
      mouseX = inventoryScaleHelper.calculateMouseX(mouseX);
      mouseY = inventoryScaleHelper.calculateMouseY(mouseY);
    }
    return method_2387(slotIn, mouseX, mouseY);
  }

  /**
   * Setting a return value at HEAD cancels the original method, so this bounds check fully
   * replaces it. A point is outside when it lies left of or above the origin, or at or beyond
   * origin plus field_2792 or field_2779. For example, with guiLeftIn 100 and field_2792 176, x
   * 275 is inside and x 276 is outside.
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

    callbackInfoReturnable.setReturnValue(
        mouseX < guiLeftIn
            || mouseY < guiTopIn
            || mouseX >= guiLeftIn + field_2792
            || mouseY >= guiTopIn + field_2779);
  }

  /**
   * The hovered item's tooltip: a filled map's is drawn by the map preview, a player head's by the
   * head preview, which skips the vanilla tooltip when it cancels.
   */
  @Inject(method = "method_2380", at = @At("HEAD"), cancellable = true)
  public void injectDrawMouseoverTooltip(class_332 context, int x, int y, CallbackInfo ci) {
    // With no hovered slot or an empty one, the vanilla method runs as usual.
    if (field_2787 == null || !field_2787.method_7681()) {
      return;
    }
    class_1799 stack = field_2787.method_7677();
    MatrixStack matrixStack = (MatrixStack) context.method_51448();
    ListenerChannel listenerChannel = LanbeVel.getInstance().getListenerChannel();
    // For maps the vanilla tooltip is always suppressed after the event, whether or not a listener
    // drew anything.
    if (stack.method_7909() instanceof class_1806) {
      listenerChannel.handleEvent(new MapTooltipRenderEvent(matrixStack, (IItemStack) (Object) stack,
          (IMinecraftScreen) this, x, y));
      ci.cancel();
      return;
    }
    // The item check is done after reading the compound, so a SkullOwner compound on another item
    // is ignored.
    class_2487 owner = stack.method_7911("SkullOwner");
    if (stack.method_31574(class_1802.field_8575) && owner != null) {
      GameProfile profile = class_2512.method_10683(owner);
      // A compound that yields no profile falls back to the vanilla tooltip.
      if (profile == null) {
        return;
      }
      // Only the first textures property is used; HeadData gets null when there is none, and the
      // text "null" when the profile has no id.
      Property textures = Iterables.getFirst(profile.getProperties().get("textures"), null);
      HeadTooltipRenderEvent event = new HeadTooltipRenderEvent(matrixStack, (IItemStack) (Object) stack,
          (IMinecraftScreen) this, x, y,
          new HeadData(textures == null ? null : textures.value(), String.valueOf(profile.getId())));
      listenerChannel.handleEvent(event);
      if (event.isCanceled()) {
        ci.cancel();
      }
    }
  }
}
