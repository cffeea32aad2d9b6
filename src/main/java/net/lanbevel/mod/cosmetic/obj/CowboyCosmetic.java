/*
 * Declares cosmetic id 2, a SecondHatOBJCosmetic under the ONLY_HEAD rule, with a fixed head
 * height and model key.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Cowboy Hut",
    nameLocalized = false,
    id = 2,
    rule = CosmeticRuleSet.ONLY_HEAD)
public class CowboyCosmetic extends SecondHatOBJCosmetic {

  @Override
  public double customHeadHeight(String minecraftVersion) {
    // The version string is not read, so every version gets height 1.
    return 1D;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "cowboy";
  }
}
