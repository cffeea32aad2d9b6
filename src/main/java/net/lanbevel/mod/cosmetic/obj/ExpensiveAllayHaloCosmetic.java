/*
 * Makes a halo model spin around the Y axis while bobbing up and down. The first transform request
 * starts the 1000 ms bob helper. Each call then returns a new transform whose y offset is eased
 * between -0.5 and 0.5 and whose Y rotation comes from the wall clock.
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
    name = "Allay Halo",
    id = 825
)
public class ExpensiveAllayHaloCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    if(!this.started) {
      this.started = true;
      this.interpolationHelper.start();
    }

    ModelTransform modelTransform = new ModelTransform();
    double bobOffset = this.interpolationHelper.interpolateBetween(-0.5D, 0.5D);
    // One degree every 18 ms, wrapping at 360, so a full turn takes 6480 ms; at 9000 ms this gives
    // 500 % 360 = 140, applied as -140.
    float rotation = (float) ((System.currentTimeMillis() / 18D) % 360);
    float zRotation = 0;
    float[] rotate = modelTransform.rotate;
    modelTransform.rotate = new float[] {rotate[0], -rotation, zRotation};
    float[] translate = modelTransform.translate;
    float translateY = (float) bobOffset;
    modelTransform.translate = new float[] {
        translate[0], translateY, translate[2]};
    return modelTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "expensive_allay_halo";
  }
}
