/*
 * Makes a tag model bob vertically and reports a fixed custom head height of 3.2. The 1000 ms bob
 * helper starts on the first transform request. Each call then returns a new transform whose only
 * change is a y offset eased between -2 and 0.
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
    id = 496,
    name = "Farmer Tag"
)
public class FarmerTagCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "farmer_tag";
  }

  /**
   * One helper is shared across all calls, so every limb reads the same bob offset at a given
   * moment.
   */
  private final InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform modelTransform = new ModelTransform();
    if(!this.started) {
      this.interpolationHelper.start();
      this.started = true;
    }
    modelTransform.translate[1] = (float) this.interpolationHelper.interpolateBetween(-2, 0);
    return modelTransform;
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The value is the same for every version string.
    return 3.2F;
  }
}
