/*
 * Model cosmetic, id 492, drawing "rich_tag" with an eased vertical limb offset.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(
    id = 492,
    name = "Rich Tag"
)
public class RichTagCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rich_tag";
  }

  private final InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  /**
   * Ignores its arguments and returns a fresh transform with only the Y translation set, eased
   * between -2 and 0; the shared helper starts lazily on the first call, once per instance.
   */
  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform transform = new ModelTransform();
    if (!started) {
      interpolationHelper.start();
      started = true;
    }
    transform.translate[1] = (float) interpolationHelper.interpolateBetween(-2D, 0D);
    return transform;
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 3.2f;
  }
}
