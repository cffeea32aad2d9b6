/*
 * Animates the "allay_halo_food" model by spinning it about its vertical axis and bobbing it up
 * and down. Each limb call builds a fresh transform from the clock rather than changing the one
 * passed in.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Allay Halo", id = 749)
public class AllayHaloCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1000L,
      EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform transform) {
    // The bob helper is started lazily on the first transform request, not at construction.
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
    }

    ModelTransform rotateTransform = new ModelTransform();

    // The vertical offset runs between -0.5 and 0.5, eased by the 1000 ms helper.
    double interpolateBetween = this.interpolationHelper.interpolateBetween(-0.5, 0.5);
    // The yaw comes from wall-clock time: one full turn every 6480 ms. For example, 9000 ms gives
    // 500 mod 360 = 140 degrees, applied as -140.
    float yaw = (float) ((System.currentTimeMillis() / 18D) % 360D);
    float rotateZ = 0;

    rotateTransform.rotate = new float[]{rotateTransform.rotate[0], -yaw, rotateZ};
    rotateTransform.translate = new float[]{rotateTransform.translate[0], (float) interpolateBetween, rotateTransform.translate[2]};
    return rotateTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "allay_halo_food";
  }
}
