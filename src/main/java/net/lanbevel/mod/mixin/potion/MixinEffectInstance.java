/*
 * Gives the mixed-in effect instance the IPotionEffect interface by reading its shadowed duration,
 * amplifier and effect fields directly. Each accessor reads the current field on every call, so
 * nothing is cached.
 */
package net.lanbevel.mod.mixin.potion;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.lanbevel.api.potion.IPotionEffect;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1293.class)
public abstract class MixinEffectInstance implements IPotionEffect {

    @Shadow private int field_5895; //duration
    @Shadow private int field_5893; //amplifier
    @Shadow @Final private class_1291 field_5896; //effect

    @Override
    public String name() {
        // The name is resolved from the effect's text component on each call rather than stored.
        return field_5896.method_5560().getString();
    }

    @Override
    public int duration() {
        return field_5895;
    }

    @Override
    public int amplifier() {
        return field_5893;
    }
}
