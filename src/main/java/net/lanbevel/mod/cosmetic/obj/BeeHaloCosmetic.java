/*
 * Animates a ring of bee parts around the wearer. On every call, each limb spins about the
 * vertical axis at a rate set by wall-clock time. Limbs whose names contain one of the bee tags
 * also bob up and down on an eased oscillator. The oscillators are started once, on the first
 * transform request, and each call builds a fresh ModelTransform, so no offset carries over
 * between frames.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(nameLocalized = false, name = "Bee Halo", id = 721)
public class BeeHaloCosmetic extends OBJCosmetic {

  /**
   * Drives the bob of both the bee6 and bee4 limbs, so those two move in step, each over its own
   * range.
   */
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  /**
   * Shared by the bee7 and bee5 limbs in the same way.
   */
  private InterpolationHelper interpolationHelper2 =
      new InterpolationHelper(600, EasingFunction.IN_OUT_SINE, true);
  /**
   * Drives only the bee3 limb.
   */
  private InterpolationHelper interpolationHelper3 =
      new InterpolationHelper(850, EasingFunction.IN_OUT_SINE, true);
  private InterpolationHelper interpolationHelper4 =
      new InterpolationHelper(1200, EasingFunction.IN_OUT_SINE, true);
  private InterpolationHelper interpolationHelper5 =
      new InterpolationHelper(320, EasingFunction.IN_OUT_SINE, true);

  /**
   * Flipped on the first getLimbTransform call so that the helpers are started only once.
   */
  private boolean started;

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bee_halo";
  }

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    if (!started) {
      started = true;
      interpolationHelper.start();
      interpolationHelper2.start();
      interpolationHelper3.start();
      interpolationHelper4.start();
      interpolationHelper5.start();
    }

    ModelTransform newTransform = new ModelTransform();

    // Spin angle is the time in milliseconds divided by 24 and wrapped to 0–360, so a full turn
    // takes 360 × 24 = 8640 ms; e.g. 10,000 ms gives 416.67 % 360 = 56.67 degrees.
    float rotation = (float) ((System.currentTimeMillis() / 24d) % 360);
    // The angle is negated, so the spin runs in the negative y direction, with z fixed at zero.
    newTransform.rotate = new float[] {newTransform.rotate[0], -rotation, 0};

    limb.getName();

    // The tag checks are independent ifs using contains, so a name matching several tags gets
    // every matching offset summed into translate[1]; a limb with no tag only spins.
    if (limb.getName().contains("bee6")) {
      float yTransform = (float) interpolationHelper.interpolateBetween(-3.0, 3.0);
      newTransform.translate[1] += yTransform;
    }

    if (limb.getName().contains("bee7")) {
      float yTransform = (float) interpolationHelper2.interpolateBetween(-2.94, 2.6);
      newTransform.translate[1] += yTransform;
    }

    if (limb.getName().contains("bee3")) {
      float yTransform = (float) interpolationHelper3.interpolateBetween(-2.7, 2.7);
      newTransform.translate[1] += yTransform;
    }

    if (limb.getName().contains("bee4")) {
      float yTransform = (float) interpolationHelper.interpolateBetween(-3.0, 3.8);
      newTransform.translate[1] += yTransform;
    }

    if (limb.getName().contains("bee5")) {
      float yTransform = (float) interpolationHelper2.interpolateBetween(-2.7, 3.0);
      newTransform.translate[1] += yTransform;
    }

    return newTransform;
  }
}
