/*
 * Bobs an OBJ model up and down over time while it keeps its default horizontal position.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(
    name = "Cloud Buddy",
    nameLocalized = false,
    id = 711)
public class CloudBuddyCosmetic extends OBJCosmetic {

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // Half the sine of time × 0.003 gives an offset between −0.5 and 0.5 that repeats every 2π /
    // 0.003 ≈ 2094 ms. Only the Y translate moves, and X and Z are copied from the default
    // transform.
    float upDownAnimation = (float) Math.sin(System.currentTimeMillis() * 0.003) / 2;

    return new ModelTransform(new float[]{defaultTransform.translate[0], defaultTransform.translate[1] + upDownAnimation, defaultTransform.translate[2]});
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "cloud_balloon";
  }
}
