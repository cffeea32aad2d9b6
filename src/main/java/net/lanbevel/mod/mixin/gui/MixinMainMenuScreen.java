/*
 * Takes over class_442's render from the class_766 render call onward. It draws the mod background
 * across the screen, pushes a fade alpha to each CustomModButton widget and to the
 * GuiListenerMainMenuScreen listener, then runs the superclass render and, when allowed,
 * field_2592 before cancelling.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4399;
import net.minecraft.class_442;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.button.CustomModButton;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.mod.gui.minecraft.GuiListenerMainMenuScreen;
import net.lanbevel.mod.util.MathHelper;
import net.lanbevel.mod.version_specific.graphics.DefaultLightingHelper;
import net.lanbevel.mod.version_specific.graphics.DrawHelper;
import net.lanbevel.mod.version_specific.graphics.GLUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_442.class)
public abstract class MixinMainMenuScreen extends class_437 {

  @Shadow
  @Final
  private boolean field_18222;

  @Shadow
  private class_4399 field_2592;

  protected MixinMainMenuScreen(class_2561 title) {
    super(title);
  }

  @Shadow
  protected abstract boolean method_2253();

  /**
   * Built once per screen instance and rebound on every frame.
   */
  private final class_2960 modBackground = new class_2960(
      "lanbevel:textures/backgrounds/main_background.png");

  private DrawHelper drawHelper;

  /**
   * With CAPTURE_FAILSOFT, fadeProgress is read from render's locals; if they cannot be matched,
   * Mixin skips this injection and vanilla render runs. Because the method always cancels, the
   * class_766 call and everything after it never run while it applies.
   */
  @Inject(
      method = "render",
      locals = LocalCapture.CAPTURE_FAILSOFT,
      at = @At(
          value = "INVOKE",
          target = "Lnet/minecraft/class_766;render(FF)V"
      ),
      cancellable = true
  )
  public void injectRender(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci, float fadeProgress) {
    if(this.drawHelper == null) {
      this.drawHelper = new DrawHelper(
          class_310.method_1551(),
          new GLUtil(), new DefaultLightingHelper(class_310.method_1551())
      );
    }
    drawHelper.bindTexture(ResourceLocation.fromMcResourceLocation(modBackground));
    drawHelper.drawTexturedRect(0, 0, field_22789, field_22790);

    // Without field_18222 the alpha is fixed at 1; with it, fadeProgress - 1 goes through
    // MathHelper.clamp with bounds 0 and 1.
    float fadeAlpha = this.field_18222 ? MathHelper.clamp(fadeProgress - 1.0F, 0.0F, 1.0F) : 1.0F;
    for (IWidget widget : ((IMinecraftScreen) this).getWidgets()) {
      if (widget instanceof CustomModButton) {
        ((CustomModButton) widget).setFadeAlpha(fadeAlpha);
      }
    }
    ((IMinecraftScreen) this).findDefaultListener(GuiListenerMainMenuScreen.class)
        .setCurrentFadeAlpha(fadeAlpha);
    int alpha = MathHelper.ceil(fadeAlpha * 255.0F) << 24;

    // The mask keeps the top six bits of the shifted int, so drawing happens only when the shifted
    // value is at least 4; 0 to 3 skip it all.
    if ((alpha & -67108864) != 0) {
      super.method_25394(guiGraphics, mouseX, mouseY, partialTicks);
      // field_2592 is drawn only when method_2253() holds and the fade has reached 1.
      if (this.method_2253() && fadeAlpha >= 1.0F) {
        this.field_2592.method_25394(guiGraphics, mouseX, mouseY, partialTicks);
      }
    }
    ci.cancel();
  }
}
