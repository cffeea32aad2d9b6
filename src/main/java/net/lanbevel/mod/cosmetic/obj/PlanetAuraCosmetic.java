/*
 * Animates the planet_aura OBJ cosmetic by returning, for each limb, a new transform that floats
 * up and down and spins about the second axis. The float helper is started only on the first call,
 * guarded by started, while the spin angle is derived directly from the wall clock.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(id = 487, name = "Planet Aura")
public class PlanetAuraCosmetic extends OBJCosmetic {

    private InterpolationHelper floatHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
    private boolean started;

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb,
                                           ModelTransform defaultTransform) {
        if(!started) {
            started = true;
            floatHelper.start();
        }

        ModelTransform modelTransform = new ModelTransform();

        // The vertical offset moves between -2 and 2 as the float helper progresses.
        double y = floatHelper.interpolateBetween(-2, 2);
        // One degree per 18 ms, wrapped by modulo 360, so a full turn takes 6480 ms.
        float rotation = (float) ((System.currentTimeMillis()/18.0 % 360.0));

        modelTransform.rotate = new float[]{modelTransform.rotate[0], rotation, 0};
        modelTransform.translate = new float[]{modelTransform.translate[0], (float) y, modelTransform.translate[2]};

        return modelTransform;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "planet_aura";
    }
}
