/*
 * Registers cosmetic id 188 on the second-hat OBJ base, tagged ONLY_HEAD, with model key
 * "uncle_sam_hat".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Uncle Sam Hut",
    nameLocalized = false,
    id = 188,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class UncleSamHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "uncle_sam_hat";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // Reports a head height of 1.5 for every version string, as a double literal.
    return 1.5;
  }
}
