/*
 * Head-only cosmetic 76 using the "halo" model; getLimbTransform adds a time-based sine to the
 * incoming Y translation so the halo bobs, and the head height is a fixed 0.25.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;

@CosmeticInfo(
    name = "Halo",
    nameLocalized = false,
    id = 76,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class HaloCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slim) {
    return "halo";
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb modelLimb, ModelTransform transform) {
    // Time-based bobbing offset on the Y axis
    float upDownAnimation = (float) Math.sin((double) System.currentTimeMillis() * 0.003D) / 2.0F;
    // Only the three translate values of the incoming transform are read into the new transform.
    return new ModelTransform(new float[]{
        transform.translate[0],
        transform.translate[1] + upDownAnimation,
        transform.translate[2]
    });
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.25D;
  }
}
