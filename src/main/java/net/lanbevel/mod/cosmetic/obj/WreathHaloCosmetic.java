/*
 * Defines a wreath halo that bobs up and down while turning on rotation index 1. The bob comes
 * from an eased interpolation started on the first transform request. The turn is derived from the
 * wall clock, so it keeps no state of its own.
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
    id = 728,
    name = "Wreath Halo"
)
public class WreathHaloCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1300,
      EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    // The helper is started once, on the first transform request, not at construction.
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
    }

    ModelTransform modelTransform = new ModelTransform();
    double bobOffset = this.interpolationHelper.interpolateBetween(-0.8d, 0.9d);
    // One degree per 32 ms gives a full turn every 11,520 ms. For example, 16,000 ms gives 500 %
    // 360 = 140 degrees, which is applied negated.
    float rotation = (float) (System.currentTimeMillis() / 32d % 360d);

    float zero = 0f;

    modelTransform.rotate = new float[]{modelTransform.rotate[0],
        -rotation, zero};

    modelTransform.translate = new float[]{modelTransform.translate[0],
        (float)bobOffset, modelTransform.translate[2]};
    return modelTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "wreath_halo";
  }
}
