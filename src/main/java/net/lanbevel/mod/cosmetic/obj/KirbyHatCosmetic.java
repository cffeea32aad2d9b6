/*
 * Head-only cosmetic id 199 that uses the "kirby_hat" model and reports its own head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Kirby Hat",
    nameLocalized = false,
    id = 199,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class KirbyHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "kirby_hat";
  }


  /**
   * The name argument is not consulted, so every call yields 0.25.
   */
  @Override
  public double customHeadHeight(String name) {
    return 0.25;
  }

}
