/*
 * Animates a ground-water model by pulsing its horizontal scale. A single interpolation helper
 * running over 1000 ms with IN_OUT_SINE easing drives every limb. It is started lazily on the
 * first transform request, and limb "layer2" uses a wider range than the other limbs.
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
    id = 489,
    name = "Water On Ground"
)
public class WaterOnGroundCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "water_on_ground";
  }

  /**
   * Shared by all limbs, so every limb pulses in the same phase.
   */
  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // Starts the animation only once, on the first frame that asks for a transform.
    if (!started) {
      started = true;
      interpolationHelper.start();
    }

    ModelTransform newTransform = new ModelTransform();
    boolean isInnerLayer = limb.getName().equals("layer2");
    if (isInnerLayer) {
      // For layer2 the x and z scale swing between 0.71 and 1.35.
      double scaleOffset = interpolationHelper.interpolateBetween(-0.29, 0.35);
      newTransform.scale = new float[] {(float) (1.0d + scaleOffset), 1, (float) (1.0d + scaleOffset)};
    } else {
      // Other limbs swing between 0.8 and 1.1; y stays at 1 in both cases.
      double scaleOffset = interpolationHelper.interpolateBetween(-0.2, 0.1);
      newTransform.scale = new float[] {(float) (1.0d + scaleOffset), 1, (float) (1.0d + scaleOffset)};
    }
    return newTransform;
  }
}
