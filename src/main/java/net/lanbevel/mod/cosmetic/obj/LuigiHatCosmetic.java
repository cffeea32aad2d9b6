/*
 * Head-only second-hat cosmetic id 197 that uses the "luigi_hat" model.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;

@CosmeticInfo(
    name = "Luigi Hat",
    nameLocalized = false,
    id = 197,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class LuigiHatCosmetic extends SecondHatOBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "luigi_hat";
  }

  /**
   * 0.6f widens to a double slightly above 0.6, about 0.6000000238, and is returned for every
   * name.
   */
  @Override
  public double customHeadHeight(String name) {
    return 0.6f;
  }

}
