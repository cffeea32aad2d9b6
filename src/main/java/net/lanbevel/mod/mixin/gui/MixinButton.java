/*
 * After every class_4185 constructor returns, a DefaultModButton is built from the button's label,
 * position and size, and its two renderers are wrapped. The wrappers pass the enabled and hovered
 * flags through getYImage before delegating.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_4264;
import net.lanbevel.api.gui.elements.button.CustomModButton;
import net.lanbevel.api.gui.elements.button.DefaultModButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4185.class)
public abstract class MixinButton extends class_4264 {

    private DefaultModButton modButton;

    public MixinButton(int x, int y, int width, int height, class_2561 label) {
        super(x, y, width, height, label);
    }

    @SuppressWarnings("DuplicatedCode")
    @Inject(method = "<init>", at = @At("RETURN"))
    public void injectConstruct(int xPos, int yPos, int widthIn, int heightIn, class_2561 label, class_4185.class_4241 onPress, class_4185.class_7841 createNarration, CallbackInfo ci) {
        // Label, position and size are read once here, and the click listener does nothing.
        modButton = new DefaultModButton(method_25369().getString(), method_46426(), method_46427(), method_25368(), field_22759, onActionListener -> {});
        // The originals are captured before being replaced so that the wrappers delegate to them
        // instead of calling themselves.
        CustomModButton.CustomModButtonBackgroundRenderer originalBackgroundRenderer = modButton.getCustomModButtonBackgroundRenderer();
        CustomModButton.CustomModButtonRenderer originalRenderer = modButton.getCustomModButtonRenderer();
        // Background: enabled and hovered each pass only when getYImage is non-zero.
        modButton.setCustomModButtonBackgroundRenderer((x, y, width, height, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) ->
                originalBackgroundRenderer.render(x, y, width, height, lineWidth, getYImage(hovered) != 0 && enabled, getYImage(hovered) != 0 && hovered, bitShiftableAlphaValue, drawHelper, glUtil));
        // Foreground: only enabled is filtered; hovered passes through unchanged.
        modButton.setCustomModButtonRenderer((x, y, width, height, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) ->
                originalRenderer.render(x, y, width, height, getYImage(hovered) != 0 && enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository));

    }

    /**
     * Returns 0 when field_22763 is false whatever the hover state, 2 when it is true and hovered,
     * and 1 otherwise.
     */
    protected int getYImage(boolean hovered) {
        int yImage = 1;
        if (!this.field_22763) yImage = 0;
        else if (hovered) yImage = 2;
        return yImage;
    }
}
