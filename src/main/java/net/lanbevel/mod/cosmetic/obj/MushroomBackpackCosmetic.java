/*
 * Swings the feet and arms of the mushroom_backpack model using one shared easing helper, and
 * leaves every other limb to the inherited transform. Feet get a fresh transform that is raised on
 * Y, shifted on Z and tilted on X, with left and right mirrored. Arms only tilt on X, again in
 * opposite directions for left and right.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(id = 611, name = "Mushroom Backpack")
public class MushroomBackpackCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public String getModelKey(boolean slim) {
    return "mushroom_backpack";
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    String name = limb.name;

    // Started before the limb filter, so whichever limb is transformed first starts the clock.
    if (!started) {
      started = true;
      interpolationHelper.start();
    }

    // Limb names must match exactly; anything else keeps the inherited transform.
    if(!Arrays.asList("left_foot", "right_foot", "left_arm", "right_arm").contains(name)) {
      return super.getLimbTransform(model, limb, defaultTransform);
    }

    ModelTransform newTransform = new ModelTransform();
    // Both swings are read from the same helper, so feet and arms move together, with the arms
    // over a wider range of -3 to 3.
    float footSwing = (float) interpolationHelper.interpolateBetween(-2, 2);
    float armSwing = (float) interpolationHelper.interpolateBetween(-3, 3);

    boolean isFoot = name.contains("foot");
    boolean isLeft = name.contains("left");

    if(isFoot) {
      // Feet swing mirrored in opposite directions. At footSwing = 2, Z shifts ±0.14 and X
      // rotates ±2, with Y raised 0.5.
      float fac = footSwing * 0.07f;
      newTransform.translate[1] = 0.5f;
      newTransform.translate[2] = isLeft ? -fac : fac;
      newTransform.rotate[0] = isLeft ? -footSwing : footSwing;

    } else {
      // The arm signs are the reverse of the feet: the left arm takes +armSwing where the left
      // foot takes -footSwing.
      newTransform.rotate[0] = isLeft ? armSwing : -armSwing;
    }
    return newTransform;
  }

}
