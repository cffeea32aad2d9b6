/*
 * Head-only second-hat cosmetic id 195 that uses the "maleficent_hat" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Maleficent Hat",
    nameLocalized = false,
    id = 195,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class MaleficentHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "maleficent_hat";
  }

  /**
   * Returns 1.3f widened to double, about 1.2999999523, for any name.
   */
  @Override
  public double customHeadHeight(String name) {
    return 1.3f;
  }

}
