/*
 * Spins the money_aura model about its vertical axis while it bobs up and down. It edits the
 * passed default transform in place and returns it. The easing helper is started on the first
 * transform call.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Money Aura", nameLocalized = false, id = 366)
public class MoneyAuraCosmetic extends OBJCosmetic {
  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  /**
   * Guards the one-time start of the helper.
   */
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    if (!started) {
      started = true;
      interpolationHelper.start();
    }

    // A bob range of -2 to 2, four times the amplitude of the tag cosmetic.
    double bobOffset = interpolationHelper.interpolateBetween(-2, 2);
    // One full turn every 6480 ms (360 × 18).
    float rotation = (float) ((System.currentTimeMillis() / 18D) % 360D);
    // The Z rotation is forced to 0, while X keeps its default.
    defaultTransform.rotate = new float[] {defaultTransform.rotate[0], rotation,
        0};
    // Only Y changes; X and Z keep their default offsets.
    defaultTransform.translate = new float[] {defaultTransform.translate[0], (float) bobOffset,
        defaultTransform.translate[2]};
    return defaultTransform;
  }

  @Override
  public String getModelKey(boolean slim) {
    return "money_aura";
  }
}
