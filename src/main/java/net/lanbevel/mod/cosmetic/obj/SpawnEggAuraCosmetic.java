/*
 * Renders a spawn egg aura that spins about the Y axis. It is shifted along Y by a value the
 * interpolation helper produces between -2 and 2. The helper is started on the first transform
 * request.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Spawn Egg Aura", nameLocalized = false, id = 709)
public class SpawnEggAuraCosmetic extends OBJCosmetic {
  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform transform) {
      if(!this.started) {
      this.started = true;
      interpolationHelper.start();
    }
      ModelTransform modelTransform = new ModelTransform();
    double translate = interpolationHelper.interpolateBetween(-2, 2);

    // Rotation
    float rotationAmount = (float) ((System.currentTimeMillis() / (double) 18) % 360);

    // Only Y rotation and Y translation are set. The other components keep the fresh transform's
    // defaults, and the incoming transform is not used.
    modelTransform.rotate = new float[] {modelTransform.rotate[0], rotationAmount, 0};
    modelTransform.translate = new float[] {modelTransform.translate[0], (float) translate, modelTransform.translate[2]};

    return modelTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "spawn_egg_aura";
  }
}
