/*
 * At the head of each class_435 render, before the original body runs, calls method_18502(null) on
 * field_22787 inherited from class_437 once field_2542 exceeds 1.
 */
package net.lanbevel.mod.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_435;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_435.class)
public abstract class SplashScreenMixin extends class_437 {

    @Shadow
    private int field_2542;

    protected SplashScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void onRender(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo callbackInfo) {
        // A field_2542 of 0 or 1 leaves rendering unchanged, while 2 or more makes the call on
        // each render.
        if(this.field_2542 > 1) {
            this.field_22787.method_18502(null);
        }
    }
}
