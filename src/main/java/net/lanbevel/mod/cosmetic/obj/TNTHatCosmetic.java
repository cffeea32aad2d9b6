/*
 * Registers cosmetic id 207 on the second-hat OBJ base, tagged ONLY_HEAD, with model key
 * "tnt_head".
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "TNT Hat",
    nameLocalized = false,
    id = 207,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class TNTHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "tnt_head";
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // Reports a head height of 1.1 for every version string.
    return 1.1;
  }

}
