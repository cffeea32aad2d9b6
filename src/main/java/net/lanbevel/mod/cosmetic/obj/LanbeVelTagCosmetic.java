/*
 * Renders a tag model that spins about its vertical axis while it bobs up and down. The first
 * transform request starts an easing helper. Each call then reads a vertical offset between -0.5
 * and 0.5 from that helper into a fresh transform, and writes a clock-driven spin angle onto the
 * model's own rotate.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(id = 476, name = "LanbeVel Tag", nameLocalized = false)
public class LanbeVelTagCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  /**
   * Makes sure the helper is started only once, lazily, on the first transform call.
   */
  private boolean started;

  @Override
  public String getModelKey(boolean slim) {
    return "lanbevel_tag";
  }

  @Override
  public double customHeadHeight(String clientVersion) {
    return 0.8F;
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb modelLimb,
      ModelTransform defaultTransform) {
    if (!started) {
      started = true;
      interpolationHelper.start();
    }

    ModelTransform modelTransform = new ModelTransform();

    double bobOffset = interpolationHelper.interpolateBetween(-0.5, 0.5);
    // Degrees from the clock, one full turn every 6480 ms; for example, 9000 ms gives 500, which
    // wraps to 140.
    float rotation = (float) ((System.currentTimeMillis() / 18D) % 360D);
    modelTransform.translate = new float[] {modelTransform.translate[0], (float) bobOffset,
        modelTransform.translate[2]};

    model.rotate = new float[] {model.rotate[0], rotation,
        model.rotate[2]};

    return modelTransform;
  }
}
