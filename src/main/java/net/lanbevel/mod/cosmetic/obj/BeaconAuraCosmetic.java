/*
 * Declares cosmetic 702 and animates it with a transform built anew on each getLimbTransform call:
 * it spins on the second rotation axis from the wall clock and bobs on the second translation
 * axis. The bob comes from an InterpolationHelper that is started lazily on the first call, so its
 * timing begins when the transform is first requested rather than at construction.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Beacon Aura", nameLocalized = false, id = 702)
public class BeaconAuraCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform modelTransform) {
    // The started flag makes start() run only once per instance.
    if (!started) {
      started = true;
      interpolationHelper.start();
    }
    ModelTransform newTransform = new ModelTransform();
    // The offset swings between -2 and 2 as the helper eases over its 1000-unit duration.
    double bobOffset = interpolationHelper.interpolateBetween(-2, 2);
    // A divisor of 18 gives about 55.6 degrees per second (1000/18), slightly faster than the
    // balloon aura's 50.
    float rotation = (float) (System.currentTimeMillis() / 18.0 % 360.0);
    float zRotation = (float) 0;
    newTransform.rotate = new float[] {newTransform.rotate[0], rotation, zRotation};
    newTransform.translate =
        new float[] {newTransform.translate[0], (float) bobOffset, newTransform.translate[2]};
    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "beacon_aura";
  }
}
