/*
 * Renders a mini zombie OBJ model on the back whose head limb gets a fresh transform with a
 * time-driven yaw on every call, while all other limbs keep the default transform.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(name = "Mini Zombie Back", nameLocalized = false, id = 713)
public class MiniZombieBackCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "mini_zombie_back";
    }

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        if (limb.getName().equals("head")) {
            // Builds a new transform instead of changing defaultTransform, so apart from yaw the
            // head takes the new object's defaults.
            ModelTransform newTransform = new ModelTransform();

            // Continuous yaw spin driven by wall-clock time
            float rotation = (float) ((System.currentTimeMillis() / 8d) % 360);

            // Only the Y entry changes. One full turn takes 360 × 8 = 2880 ms, so after 1440 ms
            // the head has turned 180°.
            newTransform.rotate = new float[] {
                    newTransform.rotate[0],
                    rotation,
                    newTransform.rotate[2]
            };

            return newTransform;
        }

        return defaultTransform;
    }
}
