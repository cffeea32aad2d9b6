/*
 * Animates the aura by building a fresh transform for each limb request. The Y rotation comes from
 * the wall clock, and the Y offset is eased between -2 and 2 by a helper that starts on first use.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(
    name="Dragon Egg Aura",
    nameLocalized=false,
    id=452
)
public class DragonEggAuraCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // The started flag makes start() run only once, on the first transform request rather than at
    // construction.
    if(!started) {
      started = true;
      interpolationHelper.start();
    }

    // Spins around the Y axis while bobbing up and down
    ModelTransform newTransform = new ModelTransform();
    // The helper returns the eased value between -2.0 and 2.0, which becomes the Y translation.
    double interpolatedValue = interpolationHelper.interpolateBetween(-2.0, 2.0);
    // This turns one degree every 18 ms, so a full turn takes 6.48 s; for example, 36000 ms gives
    // 2000, and 2000 mod 360 is 200 degrees.
    float rotation = (float) ((System.currentTimeMillis() / 18D) % 360D);
    float zRotation = 0;
    // defaultTransform is never read, so X rotation and the X and Z offsets keep the new
    // transform's initial values.
    newTransform.rotate = new float[]{newTransform.rotate[0], rotation, zRotation};
    newTransform.translate = new float[]{newTransform.translate[0], (float)interpolatedValue, newTransform.translate[2]};

    return newTransform;
  }

  public String getModelKey(boolean slimSkin) {
    return "dragon_egg_aura";
  }
}
