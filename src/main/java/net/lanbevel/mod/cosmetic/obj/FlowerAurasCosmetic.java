/*
 * Animates an OBJ aura that spins around Y from wall-clock time while bobbing vertically between
 * -2 and 2 through an eased interpolation helper. The helper is started lazily on the first
 * transform request, and the started flag records that.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(name = "Flower Aura", nameLocalized = false, id = 368)
public class FlowerAurasCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // Starting the helper here rather than at construction makes the bob cycle begin when a limb
    // transform is first requested.
    if(!started) {
      this.started = true;
      this.interpolationHelper.start();
    }

    ModelTransform transform = new ModelTransform();

    double interpolated = interpolationHelper.interpolateBetween(-2, 2);

    // At 18 ms per degree, a full turn takes 360 * 18 = 6,480 ms.
    final float rotation = (float) ((System.currentTimeMillis() / 18d) % 360d);
    // Reads X from the default transform and sets Z to zero.
    transform.rotate = new float[] {defaultTransform.rotate[0], rotation, 0f};

    transform.translate = new float[] {defaultTransform.translate[0], (float) interpolated, defaultTransform.translate[2]};

    return transform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "flower_auras";
  }
}
