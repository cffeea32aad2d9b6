/*
 * Animates a ghost aura OBJ model: it spins around Y at one degree per 18 ms and bobs vertically
 * between -2 and 2 through an eased helper that is started on first use. The rotation and the
 * translation are written into the defaultTransform that was passed in, and that same object is
 * then returned.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Ghost Aura", nameLocalized = false, id = 456)
public class GhostAuraCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {

    if (!this.started) {
      this.started = true;
      interpolationHelper.start();
    }

    double interpolated = interpolationHelper.interpolateBetween(-2, 2);

    final float rotation = (float) ((System.currentTimeMillis() / 18d) % 360d);
    // X is kept and Z becomes 0; because this replaces defaultTransform.rotate itself, the
    // caller's object holds the new values once the method returns.
    defaultTransform.rotate = new float[] {defaultTransform.rotate[0], rotation, 0f};

    defaultTransform.translate =
        new float[] {
          defaultTransform.translate[0],
          (float) interpolated,
          defaultTransform.translate[2]
        };

    return defaultTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "ghost_aura";
  }
}
