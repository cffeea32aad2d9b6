/*
 * Exposes a key binding's shadowed fields through two IKeyBinding interfaces. getKeyCodeDefault
 * reads the final field_1654, while getKeyCode and getInput read field_1655. Each getter returns
 * field contents directly, without copying or checks.
 */
package net.lanbevel.mod.mixin.input;

import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.lanbevel.mod.version_specific.input.IKeyBinding;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_304.class)
public class MixinKeyBinding implements IKeyBinding, net.lanbevel.api.minecraft.IKeyBinding {

    @Shadow
    @Final
    private String field_1659;

    @Shadow
    @Final
    private class_3675.class_306 field_1654;

    /**
     * Unlike field_1654 this field is not final, so its getters report whatever it currently
     * holds.
     */
    @Shadow
    private class_3675.class_306 field_1655;

    @Shadow @Final private String field_1660;

    @Override
    public String getKeyDescription() {
        return this.field_1660;
    }

    @Override
    public int getKeyCodeDefault() {
        return field_1654.method_1444();
    }

    @Override
    public String getKeyCategory() {
        return field_1659;
    }

    @Override
    public int getKeyCode() {
        return field_1655.method_1444();
    }

    @Override
    public class_3675.class_306 getInput() {
        return field_1655;
    }
}
