/*
 * Head-only cosmetic that renders the "hat_of_witch" model with a fixed custom head height for
 * every game version.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Hat of Witch",
    nameLocalized = false,
    id = 248,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class WitchHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "hat_of_witch";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // Same value for every version string; the argument is not read.
    return 0.800000011920929D;
  }
}
