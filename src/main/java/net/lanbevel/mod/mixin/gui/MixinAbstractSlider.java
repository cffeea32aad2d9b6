/*
 * Replaces slider drawing for class_357: the renderWidget body is cancelled at its head, and only
 * an 8-pixel-wide handle is drawn through ModSliderRenderer, at the full widget height.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.lanbevel.mod.gui.element.ModSliderRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_357.class)
public abstract class MixinAbstractSlider extends class_339 {

    @Shadow
    protected double field_22753;

    public MixinAbstractSlider(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    @Inject(method = "renderWidget", at = @At(value = "HEAD"), cancellable = true)
    public void injectRenderBg(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo callbackInfo) {
        callbackInfo.cancel();
        // The handle's left edge is x + field_22753 × (width − 8), cast to int; width 200 and 0.5
        // give x + 96, while 0 and 1 put it flush left and flush right.
        ModSliderRenderer.drawDraggableSlider(this.method_46426() + (int) (this.field_22753 * (this.field_22758 - 8)), this.method_46427(), 8, this.field_22759, mouseX, mouseY);
    }
}
