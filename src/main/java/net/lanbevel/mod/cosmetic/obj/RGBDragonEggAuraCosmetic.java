/*
 * Turns the dragon egg aura model about its vertical axis and bobs it between -2 and 2 along Y.
 * The clock starts on the first transform request, and each call then builds a fresh transform.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Dragon Egg Aura", nameLocalized = false, id = 828)
public class RGBDragonEggAuraCosmetic extends OBJCosmetic {

  /**
   * Bob clock (1000 ms, IN_OUT_SINE), started on the first render through the started flag.
   */
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    if (!started) {
      started = true;
      interpolationHelper.start();
    }

    ModelTransform newTransform = new ModelTransform();
    double animatedValue = this.interpolationHelper.interpolateBetween(-2.0D, 2.0D);

    // Gives one turn every 6480 ms; for example, at 3240 ms, 3240 / 18 = 180 degrees.
    float rotation = (float) ((System.currentTimeMillis() / 18.0D) % 360.0D);
    float zRotation = 0.0F;

    // Only the Y rotation and Y translation change; Z rotation is fixed at 0.
    newTransform.rotate = new float[]{newTransform.rotate[0], rotation, zRotation};
    newTransform.translate = new float[]{newTransform.translate[0], (float) animatedValue,
        newTransform.translate[2]};

    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "dragon_egg_aura_rgb";
  }
}
