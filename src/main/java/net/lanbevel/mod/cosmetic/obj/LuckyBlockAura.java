package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

/**
 * Aura that spins and bobs up and down; leaves out nameLocalized, so the annotation default
 * applies.
 */
@CosmeticInfo(
    name = "Lucky Block Aura",
    id = 600
)
public class LuckyBlockAura extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "luckyblock_aura";
  }

  /**
   * Runs a 1000 ms sine-eased interpolation; the third argument is passed as true.
   */
  private InterpolationHelper interpolationHelper = new InterpolationHelper(
      1000,
      EasingFunction.IN_OUT_SINE,
      true
  );

  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb modelLimb,
      ModelTransform modelTransform) {
    // Starts the interpolation lazily on the first transform request, so the bob begins when the
    // aura is first drawn, not when the object is built.
    if (!started) {
      started = true;
      interpolationHelper.start();
    }

    // Builds a new transform each call; X and Z are taken from the incoming modelTransform.
    ModelTransform transform = new ModelTransform();
    double y = interpolationHelper.interpolateBetween(-2, 2);

    // Yaw comes from wall-clock time: one degree every 18 ms, so a full turn takes 6.48 s. Every
    // wearer spins in sync.
    float yaw = (float) ((System.currentTimeMillis() / 18.0) % 360.0);
    float pitch = 0;
    transform.rotate = new float[]{modelTransform.rotate[0], yaw, pitch};
    // The vertical offset moves between -2 and 2 with the eased interpolation; x and z keep the
    // incoming modelTransform's values.
    transform.translate = new float[]{modelTransform.translate[0], (float) y, modelTransform.translate[2]};
    return transform;
  }
}
