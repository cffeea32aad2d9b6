/*
 * Animates an OBJ aura by spinning it around the y axis and bobbing it up and down, and returns
 * the same transform for every limb. The easing helper starts on the first getLimbTransform call,
 * so the bob's phase begins at first render. The spin angle is read straight from the wall clock,
 * so it needs no start.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(id = 767, name = "Planet Aura")
public class PlanetAuraCosmetic2 extends OBJCosmetic {


    private  InterpolationHelper interpolationHelper = new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
    /**
     * Set on the first render so that the helper is started only once.
     */
    private boolean started;

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        if(!this.started){
            this.started = true;
            interpolationHelper.start();
        }
        ModelTransform modelTransform = new ModelTransform();
        // The vertical offset eases between -2 and 2 according to the helper built with 1000L.
        double interpolatedValue = interpolationHelper.interpolateBetween(-2, 2);
        // One degree per 18 ms wraps every 6480 ms; at 9000 ms the angle is 500 % 360 = 140
        // degrees.
        float rotation = (float) (System.currentTimeMillis() / 18.0 % 360.0);
        float zRotation = 0.0F;
        modelTransform.rotate = new float[]{modelTransform.rotate[0], rotation, zRotation};
        modelTransform.translate = new float[]{modelTransform.translate[0], ((float) interpolatedValue), modelTransform.translate[2]};
        return modelTransform;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "planet_aura2";
    }

}
