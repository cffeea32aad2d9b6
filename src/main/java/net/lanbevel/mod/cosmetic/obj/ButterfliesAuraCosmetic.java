/*
 * Animates the butterflies_aura model by returning a fresh transform on each call, bobbing it up
 * and down and spinning it around the Y axis.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Butterflies Aura", id = 745)
public class ButterfliesAuraCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // The bob helper starts on the first transform request, not at construction.
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
    }

    ModelTransform newTransform = new ModelTransform();
    // Gives a bob offset between -2.0 and 2.0 from the 1000 ms helper.
    double bobValue = this.interpolationHelper.interpolateBetween(-2.0, 2.0);
    // The spin depends only on wall-clock time, at one degree per 18 ms, or one full turn every
    // 6.48 seconds; for example, 9000 ms gives 500, which wraps to 140 degrees.
    float rotation = (float) (System.currentTimeMillis() / 18D % 360D);
    float zRotation = 0f;

    // The X rotation and the X and Z translation keep the new transform's defaults; the default
    // transform passed in is not used.
    newTransform.rotate =
        new float[] {newTransform.rotate[0], rotation, zRotation};
    newTransform.translate =
        new float[] {newTransform.translate[0], (float) bobValue, newTransform.translate[2]};
    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "butterflies_aura";
  }
}
