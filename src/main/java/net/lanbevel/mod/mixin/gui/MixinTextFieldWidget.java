/*
 * Adds a censored display mode to class_342 and exposes its maximum length, scroll offset and text
 * through IMinecraftTextField.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_342;
import net.lanbevel.api.gui.minecraft.IMinecraftTextField;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_342.class)
public abstract class MixinTextFieldWidget implements IMinecraftTextField {

    private boolean censored;

    @Shadow
    private int field_2102;
    @Shadow private int field_2103; //lineScrollOffset
    @Shadow private String field_2092; //text

    @ModifyArg(method = "renderWidget",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_327;plainSubstrByWidth(Ljava/lang/String;I)Ljava/lang/String;"),
            index = 0)
    public String censorString(String string) {
        // When censored, the string handed to plainSubstrByWidth becomes one asterisk per
        // character, so "abc" is drawn as "***"; width clipping then works on the masked text, and
        // field_2092 keeps the real text.
        if(!this.censored) return string;
        StringBuilder censoredString = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            censoredString.append("*");
        }
        return censoredString.toString();
    }

    @Shadow
    protected abstract int method_1861();

    @Override
    public void setCensoredInternal(boolean censored) {
        // The flag is read on each renderWidget call, so a change shows up on the next frame.
        this.censored = censored;
    }

    @Override
    public int getMaxStringLengthMod() {
        return this.method_1861();
    }

    @Override
    public int getFieldLineScrollOffset() {
        return this.field_2103;
    }

    @Override
    public String getFieldText() {
        return this.field_2092;
    }
}
