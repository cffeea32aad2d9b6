/*
 * Animates a gingerbread aura OBJ model that turns around Y from wall-clock time and bobs between
 * -2 and 2 through an eased helper constructed with 1300L. The helper starts lazily on the first
 * call, guarded by the started flag, and the rotation and the offset are placed in a new
 * transform.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(id = 726, name = "Gingerbread Aura")
public class GingerbreadAuraCosmetic extends OBJCosmetic {

  private final InterpolationHelper interpolationHelper =
      new InterpolationHelper(1300L, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    if (!this.started) {
      this.started = true;
      interpolationHelper.start();
    }

    // A fresh transform; X and Z are taken from the default transform.
    ModelTransform transform = new ModelTransform();

    double interpolated = interpolationHelper.interpolateBetween(-2, 2);

    // One degree per 18 ms: at 6,498 ms, 6498 / 18 = 361, and 361 % 360 = 1 degree.
    final float rotation = (float) ((System.currentTimeMillis() / 18d) % 360d);
    transform.rotate = new float[] {defaultTransform.rotate[0], rotation, 0f};

    transform.translate =
        new float[] {defaultTransform.translate[0], (float) interpolated, defaultTransform.translate[2]};

    return transform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "gingerbread_aura";
  }
}
