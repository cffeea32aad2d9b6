/*
 * Head-only SecondHatOBJCosmetic with id 112 that uses the "kruemelmonster_hat" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Krümelmonster-Hut",
    nameLocalized = false,
    id = 112,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class KruemelmonsterHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "kruemelmonster_hat";
  }

  /**
   * Returns a custom head height of 1 whatever name is passed in.
   */
  @Override
  public double customHeadHeight(String name) {
    return 1;
  }

}
