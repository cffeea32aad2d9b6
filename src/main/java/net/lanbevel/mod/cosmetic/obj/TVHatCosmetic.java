/*
 * Registers cosmetic id 190 as an ONLY_HEAD OBJ model keyed "tv_head".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "TV Hat",
    nameLocalized = false,
    id = 190,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class TVHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "tv_head";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The float literal widens to about 0.800000012, not exactly 0.8, for every version.
    return 0.8f;
  }
}
