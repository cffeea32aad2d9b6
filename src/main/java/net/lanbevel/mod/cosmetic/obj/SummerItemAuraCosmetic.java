/*
 * Animates an OBJ aura model by spinning it about the y axis with the wall clock and bobbing it
 * between -2 and 2 through an eased interpolation that starts on the first transform request.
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
    id = 479,
    name = "Summer Item Aura"
)
public class SummerItemAuraCosmetic extends OBJCosmetic {
private InterpolationHelper interpolationHelper = new InterpolationHelper(1000,
      EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // Starting here, not at construction, ties the easing to the first render call.
    if(!started) {
      started = true;
      interpolationHelper.start();
    }

    double offset = interpolationHelper.interpolateBetween(-2, 2);

    // One degree per 18 ms, wrapped at 360, so a full turn takes 6480 ms.
    float rotation = (float) (System.currentTimeMillis() / 18.0 % 360.0);
    float zRotation = 0.0F;

    // Keeps the x angle, sets y to the spin and z to zero; the passed transform is changed and
    // returned.
    defaultTransform.rotate = new float[]{defaultTransform.rotate[0], rotation, zRotation};
    defaultTransform.translate = new float[]{defaultTransform.translate[0], (float) offset, defaultTransform.translate[2]};
    return defaultTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "summer_item_aura";
  }
}
