/*
 * Aura that bobs and spins as a single piece. On the first transform call it starts a 1000 ms
 * helper. Each call then returns a new transform that ignores the limb: its Y offset comes from
 * the helper, between -2 and 2, and its Y angle comes from the wall clock.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Easter Egg Aura", nameLocalized = false, id = 472)
public class EasterEggAuraCosmetic extends OBJCosmetic {

    private InterpolationHelper interpolationHelper =
            new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
    private boolean started;

    @Override
    public ModelTransform getLimbTransform(
            Model model, ModelLimb limb, ModelTransform defaultTransform) {
        // The started flag makes the helper start only once per instance.
        if (!this.started) {
            this.started = true;
            this.interpolationHelper.start();
        }

        ModelTransform modelTransform = new ModelTransform();
        double offset = this.interpolationHelper.interpolateBetween(-2.0F, 2.0F);
        // One degree every 18 ms, so a full turn takes 6.48 s; e.g. a clock of 9000 ms gives 500 %
        // 360 = 140 degrees.
        float rotation = (float) (System.currentTimeMillis() / 18D % 360);
        float rotationZ = 0;
        // Keeps the default X rotation, replaces the Y rotation with the clock angle and forces Z
        // to 0.
        modelTransform.rotate =
                new float[] {
                    modelTransform.rotate[0], rotation, rotationZ
                };
        modelTransform.translate =
                new float[] {
                    modelTransform.translate[0], (float) offset, modelTransform.translate[2]
                };

        return modelTransform;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "easter_egg_aura";
    }
}
