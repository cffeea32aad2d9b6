/*
 * Head-only cosmetic id 240 that uses the "leprechaun_hat" model with a fixed custom head height.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(
    name = "Leprechaun Hat",
    nameLocalized = false,
    id = 240,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class LeprechaunHatCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "leprechaun_hat";
  }

  /**
   * The float literal 1.4f widens to double, so callers receive about 1.3999999762 rather than
   * exactly 1.4, for any name.
   */
  @Override
  public double customHeadHeight(String name) {
    return 1.4f;
  }

}
