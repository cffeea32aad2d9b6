/*
 * Declares head-only cosmetic 37 on the second-hat base, with model key "diadem" and a custom head
 * height of 0.5.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Diadem",
    nameLocalized = false,
    id = 37,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class DiademCosmetic extends SecondHatOBJCosmetic {

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 0.5;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "diadem";
  }
}
