/*
 * Head-only cosmetic id 196 that uses the "mage_hat" model and raises the head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Maleficent Hat",
    nameLocalized = false,
    id = 196,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class MageHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "mage_hat";
  }

  /**
   * Returns 0.6f widened to double, about 0.6000000238, for any name.
   */
  @Override
  public double customHeadHeight(String name) {
    return 0.6f;
  }

}
