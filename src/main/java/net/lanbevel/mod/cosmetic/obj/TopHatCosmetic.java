/*
 * Registers cosmetic id 206 as an ONLY_HEAD OBJ model keyed "top_hat".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Top Hat",
    nameLocalized = false,
    id = 206,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class TopHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "top_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // Reports a head height of exactly 1 for every version string.
    return 1;
  }
}
