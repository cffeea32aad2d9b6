/*
 * Replaces vanilla renderWidget drawing for class_4185, class_5676 and class_357 instances with
 * mod-drawn buttons and sliders. Each one is drawn from the widget's own position fields, size
 * fields and message on every frame. Widgets of any other class are left to their vanilla
 * rendering.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_5676;
import net.lanbevel.api.gui.elements.button.DefaultModButton;
import net.lanbevel.mod.gui.element.ModSliderRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_339.class)
public abstract class MixinWidget {

    /**
     * field_22760 to field_22759 are passed in this order as the bounds for both the mod button
     * and the slider.
     */
    @Shadow public int field_22760;

    @Shadow public int field_22761;

    @Shadow protected int field_22758;

    @Shadow protected int field_22759;

    @Shadow public abstract class_2561 method_25369();

    @Inject(
        method = "renderWidget",
        at = @At("HEAD"),
        cancellable = true
    )
    public void injectRenderButton(class_332 guiGraphics, int mouseXIn, int mouseYIn, float partialTicks, CallbackInfo callbackInfo){
        // Vanilla rendering is cancelled below only for buttons and sliders; other widgets keep
        // their vanilla rendering.
        if(!((Object) this instanceof class_4185 || (Object) this instanceof class_5676 || (Object) this instanceof class_357)){
            return;
        }

        callbackInfo.cancel();
        // Button widgets are drawn as a mod button with the same message and bounds; sliders
        // are drawn as a mod slider.
        if((Object) this instanceof class_4185 || (Object) this instanceof class_5676) {
            // A new button is built on every render and is only drawn here, so its empty click
            // action never runs from this code.
            DefaultModButton modButton = new DefaultModButton(
                method_25369().getString(),
                this.field_22760, this.field_22761, this.field_22758, this.field_22759, 1f, button -> {});
            modButton.draw(mouseXIn, mouseYIn, partialTicks);
        } else {
            // The label supplier ignores the mouse coordinates it receives and returns the
            // widget's current message on each call.
            ModSliderRenderer.drawSlider(this.field_22760, this.field_22761,
                this.field_22758, this.field_22759, mouseXIn, mouseYIn, (mouseX, mouseY) -> method_25369().getString());
        }
    }
}
