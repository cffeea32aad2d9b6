/*
 * Head-only model cosmetic, id 177, rendering the fixed "rebellion_hat" model; apart from the
 * ONLY_HEAD rule it keeps every OBJCosmetic default.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;

@CosmeticInfo(name = "Rebellion Helm",
    id = 177,
    nameLocalized = false,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class RebellionHatCosmetic extends OBJCosmetic {
  @Override
  public String getModelKey(boolean slimSkin) {
    return "rebellion_hat";
  }
}
